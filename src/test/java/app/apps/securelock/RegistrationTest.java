/*
 * Drives the registration screen under Robolectric through a password step, a confirm step, an
 * email field and a register button, then follows the start intent into the usage-access check and
 * on to MainActivity. Each test reads its results back from the AppSharedData instance held for
 * the application context, so a saved password or registration flag is the proof that a flow
 * completed. The other tests check that short or mismatched passwords, a bad email and the keypad
 * limits stop the flow early.
 */
package app.apps.securelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.apps.securelock.utility.AppSharedData;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private RegisteredActivity registration() {
		return Robolectric.setupActivity(RegisteredActivity.class);
	}

	private EditText email(RegisteredActivity activity) {
		return (EditText) Keys.keypad(activity).findViewById(R.id.registermail);
	}

	@Test
	public void registersWithPrefilledEmailThenAsksForUsageAccess() {
		// The account must exist before the activity is set up, since the email field is already
		// filled when the test first reads it.
		shadowOf(AccountManager.get(app)).addAccount(new Account("owner@gmail.com", "com.google"));
		RegisteredActivity activity = registration();
		// The same four digits entered twice make the first entry the password and the second its
		// confirmation.
		Keys.enter(activity, "2580");
		Keys.enter(activity, "2580");
		assertEquals("owner@gmail.com", email(activity).getText().toString());
		Keys.keypad(activity).findViewById(R.id.registerbutton).performClick();

		AppSharedData data = AppSharedData.getInstance(app);
		assertEquals("2580", data.getPassword());
		assertEquals("owner@gmail.com", data.getEmailAddress());
		assertTrue(data.isUserRegistered());
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UsagePermissionCheck.class.getName(), next.getComponent().getClassName());

		// MODE_DEFAULT leaves usage-stats access ungranted, so the permission screen has to stay
		// open rather than finish straight away.
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
				app.getPackageName(), AppOpsManager.MODE_DEFAULT);
		ActivityController<UsagePermissionCheck> usage =
				Robolectric.buildActivity(UsagePermissionCheck.class, next).setup();
		assertFalse(usage.get().isFinishing());
		// The positive button sends the user to the system usage-access settings.
		usage.get().findViewById(R.id.btn_pos).performClick();
		assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS,
				shadowOf(usage.get()).getNextStartedActivity().getAction());
		// Granting access and then cycling pause and resume makes the screen check again, finish
		// and start MainActivity.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
				app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		usage.pause().resume();
		assertTrue(usage.get().isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(usage.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordRules() {
		RegisteredActivity activity = registration();
		// Three digits are one short of the four-digit minimum, so the hint changes and the flow
		// stays on the password step.
		Keys.enter(activity, "123");
		assertEquals("Enter at least 4 digit", Keys.hint(activity));
		Keys.enter(activity, "2580");
		Keys.enter(activity, "2581");
		assertEquals("Password does not match", Keys.hint(activity));
		// Neither the short entry nor the mismatched pair saved anything.
		assertNull(AppSharedData.getInstance(app).getPassword());
	}

	@Test
	public void invalidEmailKeepsThePage() {
		RegisteredActivity activity = registration();
		Keys.enter(activity, "2580");
		Keys.enter(activity, "2580");
		// The passwords match, so only this malformed address keeps the page open and the user
		// unregistered.
		email(activity).setText("not-an-email");
		Keys.keypad(activity).findViewById(R.id.registerbutton).performClick();
		assertFalse(activity.isFinishing());
		assertFalse(AppSharedData.getInstance(app).isUserRegistered());
	}

	@Test
	public void keypadTakesSixDigitsAndBackspaceDeletesOne() {
		RegisteredActivity activity = registration();
		EditText text = (EditText) Keys.keypad(activity).findViewById(R.id.keypadtext);
		// Seven digits are typed but the field keeps six, so "1234567" becomes "123456".
		Keys.type(activity, "1234567");
		assertEquals("123456", text.getText().toString());
		// num12 deletes the last digit, turning "123456" into "12345".
		Keys.keypad(activity).findViewById(R.id.num12).performClick();
		assertEquals("12345", text.getText().toString());
	}

	@Test
	public void backKeyOnConfirmShowsThePasswordPage() {
		RegisteredActivity activity = registration();
		Keys.enter(activity, "2580");
		assertEquals("Confirm password", Keys.hint(activity));
		// Back on the confirm step returns to the password step instead of leaving the screen.
		Keys.back(activity);
		assertEquals("Enter password", Keys.hint(activity));
		assertTrue(((ToggleButton) activity.findViewById(R.id.toggleButton1)).isChecked());
	}
}
