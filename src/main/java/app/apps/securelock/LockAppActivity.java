/*
 * Shows the keypad over a locked app and unlocks it on the right password. The keypad is
 * unshuffled, without the forgot-password button and with its upper and lower sections hidden. On
 * a match, and also on back, it sets the static isPasswordSame flags on AppLockCallHandler and
 * AppLockerService. Back sends the user to the home screen. Entering the full digit count
 * broadcasts MAINACTIVITY_FALLEN and closes the screen, while OK relaunches the app named in the
 * "pkgName" extra.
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

import app.apps.securelock.utility.AppLockCallHandler;
import app.apps.securelock.utility.AppSharedData;

public class LockAppActivity extends Activity {

	String pkgName = null;

	public static boolean is_Showing = false;

	private CustomKeypad keypad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = this.getLayoutInflater();
		View keypadView = inflater.inflate(R.layout.keypad, null);
		// The starting intent must carry an extras bundle, since getExtras() is dereferenced
		// directly here.
		pkgName = getIntent().getExtras().getString("pkgName");

		Typeface type = Typeface.createFromAsset(getAssets(),
				"proxima_novabold.ttf");
		TextView tview = (TextView) keypadView.findViewById(R.id.heading_title);
		tview.setText("Gallery & Application Locker");
		tview.setTypeface(type);
		// Reset on each launch, so the flag stays false until this screen succeeds or is left.
		AppLockCallHandler.isPasswordSame = false;
		addContentView(keypadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		keypad = new CustomKeypad(keypadView, new CustomKeypad.CustomKeypadCallBacks() {

			@Override
			public void onPasswordEntered(String enteredPass) {
				// Called as soon as the typed length equals the stored length; on a match it
				// closes the screen without relaunching the target app.
				if (AppSharedData.getInstance(LockAppActivity.this)
						.getPassword().equals(enteredPass)) {
					AppLockCallHandler.isPasswordSame = true;
					AppLockerService.isPasswordSame = true;
					sendBroadcast(new Intent(MainActivity.MAINACTIVITY_FALLEN));
					finish();
				} else
					keypad.showWarning("Invalid Password");
			}

			@Override
			public void onOkButtonPressed(String pressedString) {
				if (AppSharedData.getInstance(LockAppActivity.this)
						.getPassword().equals(pressedString)) {
					AppLockCallHandler.isPasswordSame = true;
					AppLockerService.isPasswordSame = true;
					// pkgName comes from the intent; when it is null the screen just closes and
					// nothing is relaunched.
					if (pkgName != null) {
						Intent launchIntent = getPackageManager()
								.getLaunchIntentForPackage(pkgName);
						startActivity(launchIntent);
					}
					finish();
				} else
					keypad.showWarning("Invalid Password");
			}

			@Override
			public void onBackPressed() {
				// Leaving from the keypad's back key sets both flags true as well, after moving
				// the user to the home screen.
				openHome();
				AppLockCallHandler.isPasswordSame = true;
				AppLockerService.isPasswordSame = true;
				finish();
			}
		}, false);

		keypad.displayHint("Enter Password");
		keypad.showForgotPasswordButton(false);
		keypadView.findViewById(R.id.LinearLayout_upper).setVisibility(View.GONE);
		keypadView.findViewById(R.id.LinearLayout_lower).setVisibility(View.GONE);
	}

	/**
	 * Mirrors the keypad's back key, sending the user home before finishing.
	 */
	@Override
	public void onBackPressed() {
		openHome();
		AppLockCallHandler.isPasswordSame = true;
		AppLockerService.isPasswordSame = true;
		finish();
		super.onBackPressed();
	}

	/**
	 * NEW_TASK lets the home intent launch the launcher in its own task.
	 */
	public void openHome() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
