/*
 * Login screen that puts the keypad, with its forgot-password button, on top of the activity_login
 * layout. The right password opens MainActivity: an automatic full-length match uses CLEAR_TOP
 * with EXCLUDE_FROM_RECENTS, and OK uses NO_HISTORY. A mismatch clears the entry and shows a red
 * warning. Ads are switched on in onResume and off in onPause, the same way as on the help screen.
 */
package app.apps.securelock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.apps.securelock.utility.Ad_Manager;
import app.apps.securelock.utility.AppSharedData;

public class LoginActivity extends Activity {
	CustomKeypad keypad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		LayoutInflater inflater = this.getLayoutInflater();
		View keypadView = inflater.inflate(R.layout.keypad, null);
		Typeface type = Typeface.createFromAsset(getAssets(),
				"proxima_novabold.ttf");
		TextView tview = (TextView) keypadView.findViewById(R.id.heading_title);
		tview.setText("App Secure & Lock");
		tview.setTypeface(type);
		// Added over the layout set above rather than replacing it, so both views stay in the
		// window.
		addContentView(keypadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		keypad = new CustomKeypad(keypadView, new CustomKeypad.CustomKeypadCallBacks() {
			@Override
			public void onPasswordEntered(String enteredPass) {
				// Fired when the typed length equals the stored length; the content is compared
				// here, so a wrong code of the right length shows the warning.
				if (AppSharedData.getInstance(LoginActivity.this)
						.getPassword().equals(enteredPass)) {
					Intent mainActivityIntent = new Intent(LoginActivity.this,
							MainActivity.class);
					// CLEAR_TOP finishes activities above an existing MainActivity, and
					// EXCLUDE_FROM_RECENTS keeps the new task out of the recents list.
					mainActivityIntent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					startActivity(mainActivityIntent);
					finish();
				} else
					keypad.showWarning("Invalid Password");
			}

			@Override
			public void onOkButtonPressed(String pressedString) {
				if (AppSharedData.getInstance(LoginActivity.this)
						.getPassword().equals(pressedString)) {
					Intent mainActivityIntent = new Intent(LoginActivity.this,
							MainActivity.class);
					mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(mainActivityIntent);
					finish();
				} else
					keypad.showWarning("Invalid Password");
			}

			// The keypad's back key just closes the login screen without opening anything.
			@Override
			public void onBackPressed() {
				finish();
			}
		}, false);
		// Replaces the keypad's do-nothing listener, so tapping the button opens the
		// forgot-password dialog.
		keypad.showForgotPasswordButton(true);
		keypad.displayHint("Enter Password");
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
		finish();
		super.onBackPressed();
	}

}
