/*
 * Shows the settings screen with one entry, change password, which opens ResetPassword, while the
 * back key goes to MainActivity. The header and entry texts get custom typefaces from assets.
 * Ad_Manager is told on each resume and pause whether the screen is in the foreground.
 */
package app.apps.securelock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.apps.securelock.utility.Ad_Manager;

public class Settings extends Activity {
    private ImageView changePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        new Splash_Call_Activity().showSlider(this);
        // The bold typeface styles the header and the entry title; the condensed regular one
        // styles the entry description.
        Typeface type = Typeface.createFromAsset(Settings.this.getAssets(),
                "proxima_novabold.ttf");
        TextView settingheader = (TextView) findViewById(R.id.settingheader);
        settingheader.setText("Setting");
        settingheader.setTypeface(type);
        Typeface type2 = Typeface.createFromAsset(Settings.this.getAssets(),
                "proximanovacond_regular.ttf");
        TextView changePassTitle = (TextView) findViewById(R.id.changepasstv);
        TextView changePassDesc = (TextView) findViewById(R.id.changepassdesctv);
        changePassDesc.setTypeface(type2);
        changePassTitle.setTypeface(type);
        changePassword = (ImageView) findViewById(R.id.change_pass);
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent resetPasswordIntent = new Intent(Settings.this, ResetPassword.class);
                // With NO_HISTORY, ResetPassword leaves the back stack once it is left; it returns
                // here by starting Settings itself.
                resetPasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(resetPasswordIntent);
            }
        });
    }


    @Override
    protected void onResume() {
        // Marks the screen as foreground, turns ads on and shows one at once.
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
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back always leads to MainActivity; NO_HISTORY keeps that instance off the back stack,
        // and super then finishes Settings.
        Intent activ = new Intent(this, MainActivity.class);
        activ.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(activ);

        super.onBackPressed();
    }


}
