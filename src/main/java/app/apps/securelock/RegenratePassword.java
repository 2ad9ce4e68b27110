/*
 * Lets the user pick a new lock password in two keypad steps, entering it and then confirming it,
 * and saves it through AppSharedData once both entries match. The two keypad pages sit in a
 * ViewFlipper. onFlipViewChanged builds a fresh CustomKeypad for the page being shown, and that
 * keypad's callbacks flip the ViewFlipper forward or back and call onFlipViewChanged again for the
 * new page. newPass carries the first entry over to the confirm step. Ad_Manager is told on each
 * resume and pause whether the screen is in the foreground.
 */
package app.apps.securelock;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.apps.securelock.utility.Ad_Manager;
import app.apps.securelock.utility.AppSharedData;

public class RegenratePassword extends Activity {
    /**
     * Holds the keypad most recently built by onFlipViewChanged, which is the one on the visible
     * page, so showWarning calls reach the page the user sees.
     */
    CustomKeypad password;
    private ViewFlipper viewFlipper;
    /**
     * newPass is set on page 0 and compared on page 1; cnfPass holds the confirm entry that is
     * finally stored.
     */
    String emailId, oldpass, newPass, cnfPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        viewFlipper = (ViewFlipper) findViewById(R.id.flip);
        // Fade animations apply only until the first flip; every later flip sets slide animations
        // right before it moves.
        viewFlipper.setInAnimation(this, android.R.anim.fade_in);
        viewFlipper.setOutAnimation(this, android.R.anim.fade_out);
        // The pages must be added before onFlipViewChanged(0) reads child 0, since getChildAt
        // returns null for an empty ViewFlipper.
        loadViews();
        onFlipViewChanged(0);

    }


    @Override
    protected void onPause() {

        // Marks the ad manager as backgrounded and stops ads before the activity itself pauses.
        Ad_Manager.getAdInstance(this).isBackground(true);
        Ad_Manager.getAdInstance(this).showAds(false);
        super.onPause();

    }

    /**
     * Inflates the keypad layout twice, so the pages differ only in the callbacks and hints set
     * later; the addView order makes child 0 the new-password page and child 1 the confirm page.
     */
    public void loadViews() {
        View set1 = getLayoutInflater().inflate(R.layout.keypad, null);
        View set2 = getLayoutInflater().inflate(R.layout.keypad, null);
        viewFlipper.addView(set1);
        viewFlipper.addView(set2);

    }

    protected void onResume() {
        // Reverses onPause: flags the screen as foreground, re-enables ads and shows one
        // immediately.
        Ad_Manager.getAdInstance(this).isBackground(false);
        Ad_Manager.getAdInstance(this).showAds(true);
        Ad_Manager.getAdInstance(this).showAdsNow();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets the title and font on the page at dispChildId, attaches a keypad with that page's
     * rules, and shows an ad inside the page; only indices 0 and 1 get a keypad.
     */
    public void onFlipViewChanged(int dispChildId) {
        View set = viewFlipper.getChildAt(dispChildId);
        // The typeface is loaded from assets again on every page change.
        Typeface type1 = Typeface.createFromAsset(this.getAssets(),
                "proxima_novabold.ttf");
        TextView title = (TextView) set.findViewById(R.id.heading_title);
        title.setText("Regenrate Password");
        title.setTypeface(type1);
        switch (dispChildId) {
            case 0:
                password = new CustomKeypad(set,

                        new CustomKeypad.CustomKeypadCallBacks() {

                            @Override
                            public void onPasswordEntered(String enteredPassword) {

                            }

                            @Override
                            public void onBackPressed() {
                                // Back on the first page closes the screen without saving
                                // anything.
                                finish();
                            }


                            @Override
                            public void onOkButtonPressed(String enteredPassword) {

                                newPass = enteredPassword;
                                // Requires at least four characters: "123" has length 3 and gets
                                // the warning, while "1234" moves on to the confirm page.
                                if ((newPass != null)
                                        && (newPass.length() > 3)) {
                                    // The confirm page slides in from the right while this one
                                    // leaves to the left.
                                    viewFlipper.setInAnimation(RegenratePassword.this, R.anim.inright);
                                    viewFlipper.setOutAnimation(RegenratePassword.this, R.anim.outleft);
                                    viewFlipper.showNext();
                                    // Called after the flip so that password now refers to the
                                    // confirm page's keypad.
                                    onFlipViewChanged(1);
                                } else {

                                    password.showWarning("Enter at least 4 digit");
                                }
                            }
                        }, false);
                password.displayHint("Enter New password");
                break;

            case 1:
                password = new CustomKeypad(set,

                        new CustomKeypad.CustomKeypadCallBacks() {

                            @Override
                            public void onPasswordEntered(String enteredPassword) {

                            }

                            @Override
                            public void onBackPressed() {
                                // Back from the confirm page uses the mirrored slide animations
                                // and rebuilds page 0's keypad.
                                viewFlipper.setInAnimation(RegenratePassword.this, R.anim.inleft);
                                viewFlipper.setOutAnimation(RegenratePassword.this, R.anim.outright);
                                viewFlipper.showPrevious();
                                onFlipViewChanged(0);
                            }


                            @Override
                            public void onOkButtonPressed(String enteredPassword) {


                                cnfPass = enteredPassword;
                                // Saves only a non-empty entry that equals newPass exactly: "1234"
                                // then "1234" is stored, while "1234" then "1243" shows the
                                // warning and stays on this page.
                                if ((cnfPass != null)
                                        && (cnfPass.length() > 0) && newPass.equals(cnfPass)) {

                                    AppSharedData pref = AppSharedData
                                            .getInstance(RegenratePassword.this);
                                    // The stored value is the confirm entry, which at this point
                                    // equals newPass.
                                    pref.setPassword(cnfPass);
                                    finish();
                                    Toast.makeText(RegenratePassword.this, "Password changed successfully.", Toast.LENGTH_SHORT).show();

                                } else {

                                    password.showWarning("Password does not match");
                                }
                            }
                        }, false);
                password.displayHint("Confirm fresh Password");
                break;
        }

        // Shows the ad inside the current page's view.
        Ad_Manager.getAdInstance(this).showAdsNow(set);
    }
}
