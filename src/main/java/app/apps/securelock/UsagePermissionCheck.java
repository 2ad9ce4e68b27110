/*
 * Sends the user to the system's usage access settings. Each time the screen resumes, it moves on
 * to MainActivity once this app's usage-stats op is allowed.
 */
package app.apps.securelock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import app.apps.securelock.utility.Ad_Manager;

/**
 * Asks for usage access, which the lock needs to see the app in the foreground, and goes on to
 * MainActivity once this app has it.
 */
public class UsagePermissionCheck extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usagepermission);
		findViewById(R.id.btn_pos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
			}
		});
	}

	private boolean hasUsageAccess() {
		AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
		// Only MODE_ALLOWED counts; a default or denied mode keeps the user on this screen.
		return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
				getPackageName()) == AppOpsManager.MODE_ALLOWED;
	}

	@Override
	protected void onResume() {
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(this).showAds(true);
		Ad_Manager.getAdInstance(this).showAdsNow();
		super.onResume();
		// Checking in onResume catches the return from the settings screen, and finish drops this
		// screen so back does not land on it again.
		if (hasUsageAccess()) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override
	protected void onPause() {
		Ad_Manager.getAdInstance(this).isBackground(true);
		Ad_Manager.getAdInstance(this).showAds(false);
		super.onPause();
	}
}
