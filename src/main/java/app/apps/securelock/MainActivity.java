/*
 * Home screen with a master on/off toggle for the lock, plus buttons that open the settings, help,
 * privacy, app-list and share flows. onCreate reads the toggle state from AppSharedData, and each
 * change writes it back. On Lollipop and later, each change also sets the lock flag of the system
 * settings package in HandleDB, updating the row through is_AppExists/setAppLocked or adding it
 * with injectApp. The isShare flag, read from the launching intent, stops onPause from finishing
 * the activity while the share chooser is open. A broadcast with the MAINACTIVITY_FALLEN action
 * closes the activity from elsewhere.
 */
package app.apps.securelock;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.apps.securelock.utility.Ad_Manager;
import app.apps.securelock.utility.AppLockCallHandler;
import app.apps.securelock.utility.AppSharedData;
import app.apps.securelock.utility.HandleDB;

public class MainActivity extends Activity implements OnTouchListener {
	/**
	 * True while this instance was launched to open the share chooser; cleared by the chooser's
	 * result (request 333) or by back.
	 */
	public boolean isShare = false;
	/**
	 * Package whose lock row in HandleDB is kept in step with the master toggle on Lollipop and
	 * later.
	 */
	private String settingpackage = "com.android.settings";
	int i = 0;
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy.
	 */
	private finishAll receiver;

	private boolean isAlertDialog = false;
	private Dialog alertDialog;

	/**
	 * Static and public; set true in each onResume and reset to false only in onDestroy, not on
	 * pause.
	 */
	public static boolean isAppRunning = false;

	/**
	 * Broadcast action finishAll is registered for; sending it finishes this activity.
	 */
	public static String MAINACTIVITY_FALLEN = "magichandler";
	public ImageView appLock;

	private boolean magicRun = false;

	private static final int PLUS_ONE_REQUEST_CODE = 0;

	@Override
	protected void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		i = 0;
		Splash_Call_Activity splash = new Splash_Call_Activity();
		splash.showSlider(this);
		ImageView setting = (ImageView) findViewById(R.id.settingoption);
		ImageView help = (ImageView) findViewById(R.id.helpoption);
		ImageView share = (ImageView) findViewById(R.id.shareoption);
		ImageView privacy = (ImageView) findViewById(R.id.privacy);
		appLock = (ImageView) findViewById(R.id.app_img);

		getPackageManager();

		try {
			// The extra is set by the share button's relaunch; any exception while reading it
			// leaves sharing off.
			if (getIntent().hasExtra("share")) {

				isShare = getIntent().getExtras().getBoolean("share");

			}
		} catch (Exception ex) {

			isShare = false;
		}

		final ToggleButton masterStatus = (ToggleButton) findViewById(R.id.mastertoggle);

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"proxima_novabold.ttf");
		TextView heading = (TextView) findViewById(R.id.header_main);
		heading.setText("App Secure & Lock");
		heading.setTypeface(typeface);

		/*
		 * Check which value is in Sharedpreference
		 *
		 * and update ToggleButton
		 */

		if (AppSharedData.getInstance(MainActivity.this).isAppActivated()) {
			// Saving the stored state again and syncing the settings row makes the database match
			// the preference on every launch, e.g. a stored true writes lock flag 1 for the
			// settings package.
			masterStatus.setChecked(true);
			AppSharedData.getInstance(MainActivity.this).setAppIsActivated(
					true);
			// Updates the settings package row if it exists, otherwise injects it with the same
			// flag.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// inject settings in db...
				if (HandleDB.getInstance(MainActivity.this).is_AppExists(
						settingpackage)) {
					HandleDB.getInstance(MainActivity.this).setAppLocked(
							settingpackage, 1);
				} else {
					HandleDB.getInstance(MainActivity.this).injectApp(
							"Settings", settingpackage, 1);
				}
			}

		} else {
			masterStatus.setChecked(false);
			AppSharedData.getInstance(MainActivity.this).setAppIsActivated(
					false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				if (HandleDB.getInstance(MainActivity.this).is_AppExists(
						settingpackage)) {
					HandleDB.getInstance(MainActivity.this).setAppLocked(
							settingpackage, 0);
				} else {
					HandleDB.getInstance(MainActivity.this).injectApp(
							"Settings", settingpackage, 0);
				}
			}
		}

		masterStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isChecked already holds the new state here, because ToggleButton flips before
				// calling its click listener.
				if (masterStatus.isChecked()) {
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					// Nothing is saved yet: ShowDialog saves activation only when the user agrees,
					// and unchecks the toggle on Cancel.
					ShowDialog(masterStatus);
					}else{
						AppLockCallHandler alarm = new AppLockCallHandler();
						alarm.ActivateAlarm(MainActivity.this);
						AppSharedData.getInstance(MainActivity.this)
								.setAppIsActivated(true);
					}
				} else {
					// Turning off clears the preference and, on Lollipop and later, sets the
					// settings lock flag to 0, injecting the row if it is absent.
					AppSharedData.getInstance(MainActivity.this)
							.setAppIsActivated(false);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						if (HandleDB.getInstance(MainActivity.this)
								.is_AppExists(settingpackage)) {
							HandleDB.getInstance(MainActivity.this)
									.setAppLocked(settingpackage, 0);
						} else {
							HandleDB.getInstance(MainActivity.this).injectApp(
									"Settings", settingpackage, 0);
						}
					}

				}
			}
		});

		setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(
					View arg0) {

				Intent settingsIn = new Intent(MainActivity.this,
						Settings.class);
				// Settings leaves no entry on the back stack.
				settingsIn.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				// Settings, help, privacy and the apps list all use request code 1009, which
				// onActivityResult does not act on.
				startActivityForResult(settingsIn, 1009);
			}
		});

		help.setOnClickListener(new OnClickListener() {
			public void onClick(
					View v) {
				Intent helpIn = new Intent(MainActivity.this,
						Help.class);
				helpIn.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivityForResult(helpIn, 1009);

			}
		});

		privacy.setOnClickListener(new OnClickListener() {
			public void onClick(
					View v) {
				Intent privacyIn = new Intent(MainActivity.this,
						PrivacyActivity.class);
				privacyIn.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivityForResult(privacyIn, 1009);

			}
		});

		// Runs in the instance relaunched by the share button; request code 333 lets
		// onActivityResult clear isShare when the chooser returns.
		if(isShare){
			String str = "https://play.google.com/store/apps/details?id=app.apps.securelock";
			Intent shareIn = new Intent(Intent.ACTION_SEND);
			shareIn.setType("text/plain");
			shareIn.putExtra(Intent.EXTRA_TEXT,"Hey checkout 'App Secure & Lock' from here \n"+ str);
			 
			// Here chooser.
			startActivityForResult(Intent.createChooser(shareIn, "Select"),333);
		}

		share.setOnClickListener(new OnClickListener() {
			public void onClick(
					View v) {

				Intent relaunchIn = new Intent(MainActivity.this.getApplicationContext(),
						MainActivity.class);
				// The current instance is replaced by one that opens the chooser in onCreate.
				relaunchIn.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// onCreate of the new instance reads this extra into isShare, which keeps its
				// onPause from finishing it while the chooser covers it.
				relaunchIn.putExtra("share", true);
				startActivity(relaunchIn);

			}
		});

		appLock.setClickable(true);

		// The touch handler only swaps the pressed image and returns Activity.onTouchEvent's
		// result, normally false, so the click listener below still fires.
		appLock.setOnTouchListener(this);

		appLock.setOnClickListener(new OnClickListener() {
			public void onClick(
					View v) {

				Intent appsListIn = new Intent(MainActivity.this, AppsList.class);
				appsListIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivityForResult(appsListIn, 1009);

			}
		});
		receiver = new finishAll();
		// Registered without a permission, so any broadcast with this action finishes the
		// activity.
		registerReceiver(receiver, new IntentFilter(MAINACTIVITY_FALLEN));

	}

	/**
	 * Confirmation used on Lollipop and later before activating. Agreeing dismisses it, calls
	 * ActivateAlarm, saves activation and sets the settings lock flag to 1, while Cancel unchecks
	 * the toggle.
	 */
	private void ShowDialog(
			final ToggleButton masterStatus) {

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();

		alertDialog = new Dialog(MainActivity.this, R.style.customDialog);
		alertDialog.setContentView(R.layout.dialog_interface);
		// Back and outside taps cannot close it, so the toggle's state is settled only by one of
		// the two buttons.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);

		TextView title = (TextView) alertDialog.findViewById(R.id.dialog_title);
		title.setText("Required");

		TextView body = (TextView) alertDialog
				.findViewById(R.id.dialog_body_text);
		body.setText("This application automatically lock device 'Settings' due to security reasons.\n");

		Button accept = (Button) alertDialog.findViewById(R.id.btn_pos);
		accept.setText("I Agree");
		accept.setOnClickListener(new OnClickListener() {
			public void onClick(
					View v) {

				alertDialog.dismiss();
				AppLockCallHandler alarm = new AppLockCallHandler();
				alarm.ActivateAlarm(MainActivity.this);
				AppSharedData.getInstance(MainActivity.this).setAppIsActivated(
						true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (HandleDB.getInstance(MainActivity.this).is_AppExists(
							settingpackage)) {
						HandleDB.getInstance(MainActivity.this).setAppLocked(
								settingpackage, 1);
					} else {
						HandleDB.getInstance(MainActivity.this).injectApp(
								"Settings", settingpackage, 1);
					}
				}
			}
		});

		Button cancel = (Button) alertDialog.findViewById(R.id.btn_neg);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(
					View v) {
				alertDialog.dismiss();
				masterStatus.setChecked(false);
			}
		});
		alertDialog.show();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		lp.copyFrom(alertDialog.getWindow().getAttributes());
		// The dialog is five sixths of the screen width, using integer division: on a 1080 px wide
		// screen min is 180, so lp.width is 900.
		int min = width / 6;

		lp.width = width - min;
		alertDialog.getWindow().setAttributes(lp);
	}

	@Override
	protected void onResume() {
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(this).showAds(true);
		// Set on each return to the foreground; the Ad_Manager calls come before super.onResume.
		isAppRunning = true;
		Ad_Manager.getAdInstance(this).showAdsNow();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Ad_Manager.getAdInstance(this).isBackground(true);
		Ad_Manager.getAdInstance(this).showAds(false);
		// Unless a share chooser is open, leaving this screen finishes it, so screens such as
		// PrivacyActivity start MainActivity again on back.
		if (!isShare) {
			finish();

		}

		if(isFinishing()){
			Log.e("ISFINISH", "isfinishing");
		}

		super.onPause();
	}

	@Override
	public boolean onKeyUp(int keyCode,
			KeyEvent event) {

		// Back and volume-up report handled; app-switch is swallowed; every other key goes to the
		// default handling.
		boolean result = true;
		// The app-switch key-up is consumed with no action.
		if (event.getKeyCode() != KeyEvent.KEYCODE_APP_SWITCH) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is handled on key-up by opening the exit dialog through onBackPressed.
				onBackPressed();
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				// consumed without action
				break;
			default:
				result = super.onKeyUp(keyCode, event);
			}
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		isAppRunning = false;
		finish();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// With isShare cleared, any later onPause finishes the activity again.
		if (isShare) {
			isShare = false;
		}

		final Dialog dialog = new Dialog(MainActivity.this,
				R.style.customDialog);
		dialog.setContentView(R.layout.exitdialog);
		TextView tv = (TextView) dialog.findViewById(R.id.body);
		tv.setText("Are you sure you want to exit this application ?");
		// This button only dismisses the dialog; the exit_cancel button is the one that calls
		// stopAdsNow and finishes the activity.
		Button exit = (Button) dialog.findViewById(R.id.exit);
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(
					View arg0) {

				dialog.dismiss();
			}
		});

		Button rate = (Button) dialog.findViewById(R.id.rateus);
		rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(
					View arg0) {
				// Opening the store pauses this activity, and since onBackPressed cleared isShare,
				// that pause also finishes it.
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.apps.securelock"));
				startActivity(in);

			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.exit_cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(
					View arg0) {
				Ad_Manager.getAdInstance(MainActivity.this).stopAdsNow();
				MainActivity.this.finish();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(
			Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onTouch(
			View view,
			MotionEvent event) {
		int action = event.getAction();
		// Shows the pressed image on ACTION_DOWN and the normal image on ACTION_UP; other views
		// and actions leave the image unchanged.
		if (view.getId() == R.id.app_img) {
			if (action == MotionEvent.ACTION_DOWN) {
				appLock.setImageDrawable(getResources().getDrawable(
						R.drawable.appicononclick));
			}
			if (action == MotionEvent.ACTION_UP) {
				appLock.setImageDrawable(getResources().getDrawable(
						R.drawable.appicon));
			}

		}

		return super.onTouchEvent(event);
	}

	/**
	 * Finishes the enclosing activity for every broadcast it receives; it is registered only for
	 * MAINACTIVITY_FALLEN.
	 */
	class finishAll extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MainActivity.this.finish();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 333 is the share chooser's request; clearing isShare lets the next pause finish the
		// activity as usual.
		if(requestCode == 333){
			isShare = false;
		}
	}
}
