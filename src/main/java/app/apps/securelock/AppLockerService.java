package app.apps.securelock;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.List;

import app.apps.securelock.utility.HandleDB;

/**
 * Started on each firing of the lock's alarm: when the app in the foreground is locked, it opens
 * LockAppActivity for it.
 */
public class AppLockerService extends Service {
	private static final long WINDOW_MS = 5000;

	/** Set by LockAppActivity: the app in the foreground was just unlocked. */
	public static boolean isPasswordSame = false;

	/** The last app other than this one that was seen in the foreground. */
	private static String lastPackage;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkForeground();
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void checkForeground() {
		String pkg = foregroundPackage();
		if (pkg == null || pkg.equals(getPackageName())) {
			return;
		}
		// Another app came to the front: the one unlocked before asks again.
		if (!pkg.equals(lastPackage)) {
			lastPackage = pkg;
			isPasswordSame = false;
		}
		if (!isPasswordSame && HandleDB.getInstance(this).is_AppLocked(pkg)) {
			Intent lock = new Intent(this, LockAppActivity.class);
			lock.putExtra("pkgName", pkg);
			lock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lock);
		}
	}

	/** The package now in the foreground, or null when none is known. */
	@SuppressWarnings("deprecation")
	private String foregroundPackage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			UsageStatsManager usage = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
			long now = System.currentTimeMillis();
			UsageEvents events = usage.queryEvents(now - WINDOW_MS, now);
			UsageEvents.Event event = new UsageEvents.Event();
			String pkg = null;
			while (events != null && events.hasNextEvent()) {
				events.getNextEvent(event);
				if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
					pkg = event.getPackageName();
				}
			}
			return pkg;
		}
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
