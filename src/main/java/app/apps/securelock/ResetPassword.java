/*
 * Changes the stored password in three keypad steps. The current password must equal the one in
 * AppSharedData, and then a new one of at least four characters is entered and confirmed before it
 * is saved. Three keypad pages sit in a ViewFlipper. onViewChanged builds a fresh CustomKeypad for
 * the page shown, and that keypad's callbacks flip to the next or previous page and call
 * onViewChanged for it. newPswdString carries the new password from page 1 to the confirm check on
 * page 2. Leaving by the back key, or after a successful save, starts Settings.
 */
package app.apps.securelock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.apps.securelock.utility.Ad_Manager;
import app.apps.securelock.utility.AppSharedData;

public class ResetPassword extends Activity {

    public ViewFlipper viewFlip;
    /**
     * Points at the keypad most recently built by onViewChanged, which is the page on screen, so
     * warnings appear there.
     */
    CustomKeypad enterPswd;
    /**
     * oldPswdString is checked on page 0, newPswdString is set on page 1, and confPswdString is
     * compared against it and saved on page 2.
     */
    String oldPswdString, newPswdString, confPswdString, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);


        new Splash_Call_Activity().showSlider(this);


        viewFlip = (ViewFlipper) findViewById(R.id.flip);

        // Pages must exist before onViewChanged(0) reads child 0.
        loadViews();
        onViewChanged(0);
    }

    /**
     * Three identical keypad pages; their addView order makes 0 the old-password page, 1 the
     * new-password page and 2 the confirm page.
     */
    public void loadViews() {

        View view1 = getLayoutInflater().inflate(R.layout.keypad, null);
        View view2 = getLayoutInflater().inflate(R.layout.keypad, null);
        View view3 = getLayoutInflater().inflate(R.layout.keypad, null);


        viewFlip.addView(view1);
        viewFlip.addView(view2);
        viewFlip.addView(view3);

    }

    @Override
    protected void onResume() {


        // Marks the screen as foreground, enables ads and shows one right away.
        Ad_Manager.getAdInstance(this).isBackground(false);
        Ad_Manager.getAdInstance(this).showAds(true);
        Ad_Manager.getAdInstance(this).showAdsNow();

        super.onResume();
    }

    @Override
    protected void onPause() {

        // Flags the screen as backgrounded and turns ads off before pausing.
        Ad_Manager.getAdInstance(this).isBackground(true);
        Ad_Manager.getAdInstance(this).showAds(false);
        super.onPause();

    }

    @Override
    public void onBackPressed() {


        // Back opens Settings instead of only revealing what lies beneath; NO_HISTORY keeps that
        // Settings instance out of the back stack once left, and super then finishes this screen.
        Intent activ = new Intent(this, Settings.class);
        activ.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(activ);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the title on the page at dispChildId and attaches a keypad with that step's check;
     * every step hides the forgot-password button, and an ad is shown inside the page.
     */
    public void onViewChanged(int dispChildId) {

        View view = viewFlip.getChildAt(dispChildId);

        Typeface type1 = Typeface.createFromAsset(this.getAssets(),
                "proxima_novabold.ttf");
        TextView title = (TextView) view.findViewById(R.id.heading_title);
        title.setText("Change Password");
        title.setTypeface(type1);
        switch (dispChildId) {
            case 0:
                enterPswd = new CustomKeypad(view,

                        new CustomKeypad.CustomKeypadCallBacks() {

                            @Override
                            public void onPasswordEntered(String enteredPassword) {
                            }

                            // Back on the first page does nothing through the keypad; the
                            // activity's onBackPressed still handles the system back key.
                            @Override
                            public void onBackPressed() {
                            }


                            @Override
                            public void onOkButtonPressed(String enteredPassword) {

                                oldPswdString = enteredPassword;

                                // An empty entry gets "Please Enter Password"; a non-empty one is
                                // compared with the stored password.
                                if ((oldPswdString != null) && (oldPswdString.length() > 0)) {

                                    AppSharedData pref = AppSharedData.getInstance(ResetPassword.this);
                                    // The match must be exact, character for character, before the
                                    // new-password page is shown.
                                    if (pref.getPassword().equals(enteredPassword)) {

                                        viewFlip.setInAnimation(ResetPassword.this, R.anim.inright);
                                        viewFlip.setOutAnimation(ResetPassword.this, R.anim.outleft);
                                        viewFlip.showNext();
                                        onViewChanged(1);

                                    } else {
                                        enterPswd.showWarning("Invalid Password");
                                    }

                                } else
                                    enterPswd.showWarning("Please Enter Password");
                            }
                        }, false);
                enterPswd.displayHint("Enter Old password");
                enterPswd.showForgotPasswordButton(false);
                break;
            case 1:
                enterPswd = new CustomKeypad(view,

                        new CustomKeypad.CustomKeypadCallBacks() {

                            @Override
                            public void onPasswordEntered(String enteredPassword) {
                            }

                            @Override
                            public void onBackPressed() {
                                viewFlip.setInAnimation(ResetPassword.this, R.anim.inleft);
                                viewFlip.setOutAnimation(ResetPassword.this, R.anim.outright);
                                viewFlip.showPrevious();
                                // Returning to page 0 rebuilds its keypad, so the old password is
                                // checked again before moving on.
                                onViewChanged(0);
                            }


                            @Override
                            public void onOkButtonPressed(String enteredPassword) {

                                newPswdString = enteredPassword;
                                // At least four characters: "999" is refused with the warning,
                                // "9999" goes to the confirm page.
                                if ((newPswdString != null)
                                        && (newPswdString.length() > 3)) {
                                    viewFlip.setInAnimation(ResetPassword.this, R.anim.inright);
                                    viewFlip.setOutAnimation(ResetPassword.this, R.anim.outleft);
                                    viewFlip.showNext();
                                    onViewChanged(2);
                                } else {

                                    enterPswd.showWarning("Enter at least 4 digit");
                                }
                            }
                        }, false);
                enterPswd.displayHint("Enter New password");
                enterPswd.showForgotPasswordButton(false);
                break;

            case 2:
                enterPswd = new CustomKeypad(view,

                        new CustomKeypad.CustomKeypadCallBacks() {

                            @Override
                            public void onPasswordEntered(String enteredPassword) {
                            }

                            @Override
                            public void onBackPressed() {
                                viewFlip.setInAnimation(ResetPassword.this, R.anim.inleft);
                                viewFlip.setOutAnimation(ResetPassword.this, R.anim.outright);
                                viewFlip.showPrevious();
                                // Back from confirm returns to the new-password page and rebuilds
                                // its keypad.
                                onViewChanged(1);
                            }


                            @Override
                            public void onOkButtonPressed(String enteredPassword) {


                                confPswdString = enteredPassword;
                                if ((confPswdString != null)
                                        && (confPswdString.length() > 0) && newPswdString.equals(confPswdString)) {

                                    AppSharedData pref = AppSharedData
                                            .getInstance(ResetPassword.this);
                                    pref.setPassword(confPswdString);
                                    // Reuses onBackPressed, so a successful save returns to
                                    // Settings the same way the back key does.
                                    ResetPassword.this.onBackPressed();
                                    Toast.makeText(ResetPassword.this, "Password changed successfully.", Toast.LENGTH_SHORT).show();

                                } else {

                                    enterPswd.showWarning("Password does not match");
                                }
                            }
                        }, false);
                enterPswd.displayHint("Confirm New password");
                enterPswd.showForgotPasswordButton(false);
                break;

        }
        // Shows the ad inside the current page's view.
        Ad_Manager.getAdInstance(this).showAdsNow(view);



    }
}
