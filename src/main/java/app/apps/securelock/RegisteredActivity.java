/*
 * Runs first-time registration in three pages. The user picks a password of at least four
 * characters, confirms it, and then gives an email address; the password, the email and the
 * registered flag are then saved through AppSharedData. showFlipViews fills a ViewFlipper with the
 * three pages, and changedView prepares the page at a given index. The keypad and button callbacks
 * flip the ViewFlipper and call changedView for the next page. passString carries the first
 * password through to the confirm check and the save. Three toggle buttons act as a step
 * indicator, kept in step by onflipViewChanged.
 */
package app.apps.securelock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import app.apps.securelock.utility.Ad_Manager;
import app.apps.securelock.utility.AppSharedData;
import app.apps.securelock.utility.Utility;

public class RegisteredActivity extends Activity {
    private ViewFlipper view_flipper;
    /**
     * entered_pass is the keypad that warnings go to; first_pass keeps page 0's keypad so
     * entered_pass can be pointed back at it without building a new one.
     */
    private CustomKeypad entered_pass, first_pass;
    /**
     * passString is set on page 0, confirmPassString on page 1, and email is read from page 2 when
     * its button is clicked.
     */
    private String passString, confirmPassString, email;
    /**
     * One indicator toggle per page, matching child indices 0, 1 and 2.
     */
    private ToggleButton tb1, tb2, tb3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        view_flipper = (ViewFlipper) findViewById(R.id.flip);

        // Must run before changedView, because onflipViewChanged checks tb1 to tb3, and these are
        // assigned only when status is true.
        showViewIndicator(true);

        // Pages are added before changedView(0) asks for child 0.
        showFlipViews();
        changedView(0);

    }

    /**
     * Prepares the page at currentViewIndex (0 and 1 are keypads, 2 is the email form), then hides
     * the forgot-password button, updates the indicator and shows an ad inside the page. Any
     * exception is logged and goes no further than this method, which can leave a page partly set
     * up.
     */
    private void changedView(final int currentViewIndex) {
        try {
            final View currentView = view_flipper.getChildAt(currentViewIndex);
            switch (currentViewIndex) {
                case 0:
                    Typeface type = Typeface.createFromAsset(this.getAssets(), "proxima_novabold.ttf");
                    TextView title = (TextView) currentView.findViewById(R.id.heading_title);
                    title.setText("App Secure & Lock");
                    title.setTypeface(type);
                    // Both fields point at page 0's keypad, so a later return from page 1 can
                    // restore entered_pass.
                    entered_pass = first_pass = new CustomKeypad(currentView, new CustomKeypad.CustomKeypadCallBacks() {


                        @Override
                        public void onPasswordEntered(String inputString) {
                        }

                        @Override
                        public void onOkButtonPressed(String inputString) {

                            passString = inputString;


                            // At least four characters: "abc" shows the warning, "abcd" advances
                            // to the confirm page.
                            if ((passString != null)
                                    && (passString.length() > 3)) {
                                view_flipper.setInAnimation(RegisteredActivity.this, R.anim.inright);
                                view_flipper.setOutAnimation(RegisteredActivity.this, R.anim.outleft);
                                view_flipper.showNext();
                                // changedView(1) replaces entered_pass with page 1's keypad, while
                                // first_pass still holds this one.
                                changedView(1);

                            } else {

                                entered_pass.showWarning("Enter at least 4 digit");
                            }

                        }


                        // Back on the first keypad page does nothing through the keypad; leaving
                        // goes through the activity's onBackPressed.
                        @Override
                        public void onBackPressed() {
                        }
                    }, false);
                    entered_pass.displayHint("Enter password");

                    break;

                case 1:
                    Typeface type1 = Typeface.createFromAsset(this.getAssets(), "proxima_novabold.ttf");
                    TextView title1 = (TextView) currentView.findViewById(R.id.heading_title);
                    title1.setText("App Secure & Lock");
                    title1.setTypeface(type1);
                    // Only entered_pass is replaced, so first_pass stays on page 0's keypad.
                    entered_pass = new CustomKeypad(currentView, new CustomKeypad.CustomKeypadCallBacks() {

                        @Override
                        public void onPasswordEntered(String inputString) {


                        }

                        @Override
                        public void onOkButtonPressed(String inputString) {
                            confirmPassString = inputString;

                            if ((confirmPassString != null)
                                    && (confirmPassString.length() > 0) && passString != null && passString.equals(confirmPassString)) {
                                view_flipper.setInAnimation(RegisteredActivity.this, R.anim.inright);
                                view_flipper.setOutAnimation(RegisteredActivity.this, R.anim.outleft);
                                view_flipper.showNext();
                                // Page 2 is the email form built from the registeremail layout.
                                changedView(2);

                            } else {

                                entered_pass.showWarning("Password does not match");
                            }

                        }

                        @Override
                        public void onBackPressed() {
                            view_flipper.setInAnimation(RegisteredActivity.this, R.anim.inleft);
                            view_flipper.setOutAnimation(RegisteredActivity.this, R.anim.outright);
                            view_flipper.showPrevious();
                            // Page 0 keeps the keypad that was built when it was first shown,
                            // and its warnings go to that keypad again.
                            entered_pass = first_pass;
                            onflipViewChanged(0);
                        }

                    }, false);

                    entered_pass.displayHint("Confirm password");


                    break;

                case 2:
                    Typeface type2 = Typeface.createFromAsset(this.getAssets(), "proxima_novabold.ttf");
                    // The email layout uses heading_title2 rather than heading_title.
                    TextView title2 = (TextView) currentView.findViewById(R.id.heading_title2);
                    title2.setText("App Secure & Lock");
                    title2.setTypeface(type2);

                    ((EditText) currentView.findViewById(R.id.registermail)).setText(Utility.getGmailemailId(this));


                    // The register button saves the details and leaves, but only once the typed
                    // email passes validation.
                    Button registerbutton = (Button) currentView.findViewById(R.id.registerbutton);


                    registerbutton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The text is read at click time, so any edit the user made to the
                            // prefilled address is used.
                            email = ((EditText) currentView.findViewById(R.id.registermail)).getText().toString();


                            // If Utility.isEmailidValid rejects the address, nothing is saved and
                            // the form stays on screen.
                            if (Utility.isEmailidValid(email)) {
                                // Saving comes before starting the next screen, so it can already
                                // read the stored values.
                                saveDetail();
                                // Lollipop and above go through UsagePermissionCheck, and older
                                // versions go straight to MainActivity. In both cases the started
                                // screen is kept out of the back stack and out of recents.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Intent activ = new Intent(RegisteredActivity.this, UsagePermissionCheck.class);
                                    activ.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(activ);

                                } else {
                                    Intent activ = new Intent(RegisteredActivity.this, MainActivity.class);
                                    activ.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(activ);
                                }
                                // Closes registration, so back from the next screen does not
                                // return here.
                                finish();
                            }

                        }
                    });

                    break;

            }


            // Page 2 builds no keypad, so for that page this acts on the keypad left over from
            // page 1.
            entered_pass.showForgotPasswordButton(false);
            // Moves the checked indicator toggle to the page just prepared.
            onflipViewChanged(currentViewIndex);


            Log.d("DebugTAG", "up");
            // Shows the ad inside the page view; the debug logs around it mark the call's entry
            // and return.
            Ad_Manager.getAdInstance(this).showAdsNow(currentView);
            Log.d("DebugTAG", "down");

        } catch (Exception e) {
            Log.e("ERROR_TAG", e.getLocalizedMessage());
        }
    }

    /**
     * Inflation order sets the child indices that changedView switches on: 0 password, 1 confirm,
     * 2 email.
     */
    private void showFlipViews() {
        try {
            View passwordone = getLayoutInflater().inflate(R.layout.keypad, null);
            View passwordtwo = getLayoutInflater().inflate(R.layout.keypad, null);
            View registeremail = getLayoutInflater().inflate(R.layout.registeremail, null);


            view_flipper.addView(passwordone);
            view_flipper.addView(passwordtwo);
            view_flipper.addView(registeremail);


        } catch (Exception e) {
            Log.e("ERROR_TAG", e.getLocalizedMessage());
        }
    }

    /**
     * Stores the email, the password (already confirmed equal on page 1) and the registered flag
     * in one pass.
     */
    private void saveDetail() {

        AppSharedData pref = AppSharedData.getInstance(this);
        pref.setEmailAddress(email);
        pref.setPassword(passString);
        pref.setUserRegistered(true);


    }

    @Override
    protected void onResume() {

        Ad_Manager.getAdInstance(this).isBackground(false);
        Ad_Manager.getAdInstance(this).showAds(true);
        Ad_Manager.getAdInstance(this).showAdsNow();
        super.onResume();
    }

    @Override
    protected void onPause() {

        Ad_Manager.getAdInstance(this).isBackground(true);
        Ad_Manager.getAdInstance(this).showAds(false);
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Stops ads before closing; the screen is finished from any page, not stepped back.
        Ad_Manager.getAdInstance(this).stopAdsNow();

        finish();

        super.onBackPressed();
    }

    /**
     * With false the indicator row is hidden; with true only the three toggles are looked up, and
     * tb1 to tb3 stay unassigned otherwise.
     */
    private void showViewIndicator(boolean status) {
        try {
            if (!status) {
                findViewById(R.id.relative_indicator).setVisibility(View.GONE);
            } else {
                tb1 = (ToggleButton) findViewById(R.id.toggleButton1);
                tb2 = (ToggleButton) findViewById(R.id.toggleButton2);
                tb3 = (ToggleButton) findViewById(R.id.toggleButton3);
            }
        } catch (Exception e) {
            Log.e("ERROR_TAG", e.getLocalizedMessage());
        }
    }

    /**
     * Clears all three toggles, then checks the one for dispChildId; an index outside 0 to 2
     * leaves them all unchecked.
     */
    public void onflipViewChanged(int dispChildId) {


        tb1.setChecked(false);
        tb2.setChecked(false);
        tb3.setChecked(false);
        switch (dispChildId) {

            case 0:

                tb1.setChecked(true);
                break;
            case 1:

                tb2.setChecked(true);
                break;
            case 2:

                tb3.setChecked(true);
                break;
        }


    }

}
