package app.apps.securelock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;

import app.apps.securelock.utility.AppSharedData;

/**
 * The launcher: shows the splash, then the login once the user has registered, else registration.
 * showSlider is a stand-in for the ad slider, which is not rebuilt here.
 */
public class Splash_Call_Activity extends Activity {
	private static final long SPLASH_MS = 2000;

	/** Sent with the forgot-password request: this app's package and the device's id. */
	public static String AD_APPID;
	public static String AD_IMEI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashlayout);
		findViewById(R.id.linearlayoutsplash).startAnimation(
				AnimationUtils.loadAnimation(this, R.anim.splash_anim));
		AD_APPID = getPackageName();
		AD_IMEI = android.provider.Settings.Secure.getString(getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Class<?> next = AppSharedData.getInstance(Splash_Call_Activity.this)
						.isUserRegistered() ? LoginActivity.class : RegisteredActivity.class;
				startActivity(new Intent(Splash_Call_Activity.this, next));
				finish();
			}
		}, SPLASH_MS);
	}

	/** Stand-in for the ad slider, which is not rebuilt here: it shows nothing. */
	public void showSlider(Activity activity) {
	}
}
