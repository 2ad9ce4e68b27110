/*
 * Tests MainActivity's switch, share and exit flows. Turning the lock on needs the Required dialog
 * to be accepted. After that, the lock flag, a locked row for the Settings package and a repeating
 * alarm for AppLockCallHandler must all be in place. Turning it off clears the flag and unlocks
 * the row without removing it, and a fresh MainActivity must show the switch as stored.
 */
package app.apps.securelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import app.apps.securelock.utility.AppLockCallHandler;
import app.apps.securelock.utility.AppSharedData;
import app.apps.securelock.utility.HandleDB;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String SETTINGS = "com.android.settings";
	private final Context app = RuntimeEnvironment.getApplication();

	private ToggleButton masterSwitch(MainActivity activity) {
		return (ToggleButton) activity.findViewById(R.id.mastertoggle);
	}

	/**
	 * The next alarm Robolectric has recorded for the app, or null when none is scheduled.
	 */
	private ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
	}

	@Test
	public void agreeingTurnsTheLockOnAndOffTurnsItOff() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		masterSwitch(activity).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Required", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		// Pressing btn_pos accepts the dialog; the cancel test shows that btn_neg leaves the lock
		// off.
		dialog.findViewById(R.id.btn_pos).performClick();

		assertTrue(AppSharedData.getInstance(app).isAppActivated());
		// Turning the lock on also locks the system Settings package, which the test never
		// installs or inserts itself.
		assertTrue(HandleDB.getInstance(app).is_AppLocked(SETTINGS));
		ScheduledAlarm alarm = alarm();
		assertTrue(alarm.getIntervalMs() > 0);
		assertEquals(AppLockCallHandler.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// A new activity must show the stored state, so the switch setting outlives this screen.
		assertTrue(masterSwitch(Robolectric.setupActivity(MainActivity.class)).isChecked());

		masterSwitch(activity).performClick();
		assertFalse(AppSharedData.getInstance(app).isAppActivated());
		assertFalse(HandleDB.getInstance(app).is_AppLocked(SETTINGS));
		// Turning the lock off keeps the Settings row but sets its state to 0.
		assertTrue(HandleDB.getInstance(app).is_AppExists(SETTINGS));
		assertFalse(masterSwitch(Robolectric.setupActivity(MainActivity.class)).isChecked());
	}

	@Test
	public void cancelLeavesTheLockOff() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		masterSwitch(activity).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
		assertFalse(masterSwitch(activity).isChecked());
		assertFalse(AppSharedData.getInstance(app).isAppActivated());
		// Cancelling schedules no alarm.
		assertEquals(null, alarm());
	}

	@Test
	public void shareOpensAChooserWithTheShareText() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.shareoption).performClick();
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		// Share restarts MainActivity with an intent, and the relaunched instance is the one that
		// opens the chooser, so it is built from the recorded intent.
		MainActivity sharing = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
		Intent chooser = shadowOf(sharing).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey checkout 'App Secure & Lock'"));
	}

	@Test
	public void exitDialogRatesStaysOrLeaves() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rateus).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=app.apps.securelock",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// exit only closes the dialog and keeps the activity open; exit_cancel on a second dialog
		// is the button that finishes it.
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
