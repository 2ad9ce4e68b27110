package app.apps.securelock.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.apps.securelock.AppLockerService;

/**
 * Fired by the lock's repeating alarm. While the lock is on, each firing starts AppLockerService,
 * which checks the app in the foreground.
 */
public class AppLockCallHandler extends BroadcastReceiver {
	private static final long INTERVAL_MS = 1000;

	/** Set by LockAppActivity: true once the right password was entered. */
	public static boolean isPasswordSame = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppSharedData.getInstance(context).isAppActivated()) {
			context.startService(new Intent(context, AppLockerService.class));
		}
	}

	public void ActivateAlarm(Context context) {
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				new Intent(context, AppLockCallHandler.class), 0);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), INTERVAL_MS, pending);
	}
}
