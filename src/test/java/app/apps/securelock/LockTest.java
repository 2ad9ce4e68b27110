/*
 * Runs the lock end to end. A foreground usage event is recorded, the alarm fires, its receiver
 * starts AppLockerService, and the test runs that service to see whether LockAppActivity opens.
 * Each test starts with the lock on, a stored password and one locked app.
 */
package app.apps.securelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.apps.securelock.utility.AppLockCallHandler;
import app.apps.securelock.utility.AppSharedData;
import app.apps.securelock.utility.HandleDB;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	private static final String LOCKED = "com.example.locked";
	private static final String OTHER = "com.example.other";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void lockOn() {
		// The flag is static and outlives a test, so it is reset to make the first lock check ask
		// for the password.
		AppLockerService.isPasswordSame = false;
		AppSharedData data = AppSharedData.getInstance(app);
		data.setPassword("2580");
		data.setAppIsActivated(true);
		Apps.install(app, LOCKED, "Locked");
		HandleDB.getInstance(app).injectApp("Locked", LOCKED, 1);
		// Schedules the repeating alarm that fire() picks up.
		new AppLockCallHandler().ActivateAlarm(app);
	}

	/** The app comes to the front a moment ago: the service's query leaves out its own millisecond. */
	private void toFront(String pkg) {
		shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
				.addEvent(pkg, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
	}

	/** Fires the lock's alarm, runs the service it starts and returns the activity opened, if any. */
	private Intent fire() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
		// Running the main looper delivers the broadcast. Robolectric only records the service
		// that onReceive starts, so the test builds and runs that service itself.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null) {
			Robolectric.buildService(AppLockerService.class, service).create().startCommand(0, 1);
		}
		// Null when the service opened nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void lockedAppAsksForThePasswordOnce() {
		toFront(LOCKED);
		Intent lock = fire();
		assertEquals(LockAppActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals(LOCKED, lock.getStringExtra("pkgName"));

		LockAppActivity activity = Robolectric.buildActivity(LockAppActivity.class, lock).setup().get();
		Keys.type(activity, "1111");
		assertEquals("Invalid Password", Keys.hint(activity));
		Keys.enter(activity, "2580");
		assertTrue(activity.isFinishing());
		// The right password finishes the lock screen and opens the locked app itself.
		assertEquals(LOCKED, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		// The app comes to the front again while isPasswordSame is still set and lastPackage is
		// unchanged, so it opens without a prompt.
		toFront(LOCKED);
		assertNull(fire());
		// A different package resets isPasswordSame. It has no locked row, so nothing opens, and
		// the locked app asks again on its return.
		toFront(OTHER);
		assertNull(fire());
		toFront(LOCKED);
		assertEquals(LOCKED, fire().getStringExtra("pkgName"));
	}

	@Test
	public void backGoesHome() {
		toFront(LOCKED);
		LockAppActivity activity = Robolectric.buildActivity(LockAppActivity.class, fire()).setup().get();
		activity.onBackPressed();
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nothingIsLockedWhileTheLockIsOff() {
		AppSharedData.getInstance(app).setAppIsActivated(false);
		toFront(LOCKED);
		assertNull(fire());
		// With the lock off, onReceive starts no service at all.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void unlockedAppOpensFreely() {
		HandleDB.getInstance(app).setAppLocked(LOCKED, 0);
		toFront(LOCKED);
		assertNull(fire());
	}
}
