/*
 * Checks the screens reached from MainActivity: Settings leading to ResetPassword, Help and the
 * privacy page. Each screen is built from the intent that a click actually started, so navigation
 * and the target class are both checked. Password changes take three keypad entries in order: the
 * current password, the new one and its confirmation.
 */
package app.apps.securelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.apps.securelock.utility.AppSharedData;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * ResetPassword needs a stored password to check the first entry against.
	 */
	@Before
	public void registered() {
		AppSharedData.getInstance(app).setPassword("2580");
	}

	/** Clicks the view and builds the activity that the click starts. */
	private static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
		from.findViewById(view).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Building the activity from the captured intent passes along whatever extras the click
		// put on it.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private ResetPassword resetPassword() {
		Settings settings = open(Robolectric.setupActivity(MainActivity.class), R.id.settingoption,
				Settings.class);
		return open(settings, R.id.change_pass, ResetPassword.class);
	}

	@Test
	public void changesThePassword() {
		ResetPassword activity = resetPassword();
		Keys.enter(activity, "2580");
		Keys.enter(activity, "1234");
		Keys.enter(activity, "1234");
		assertEquals("1234", AppSharedData.getInstance(app).getPassword());
		assertEquals(Settings.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordChangeRules() {
		ResetPassword activity = resetPassword();
		// An empty entry is rejected before it is compared with the stored password.
		Keys.enter(activity, "");
		assertEquals("Please Enter Password", Keys.hint(activity));
		Keys.enter(activity, "1111");
		assertEquals("Invalid Password", Keys.hint(activity));
		// The correct current password moves the flow on to the new-password step.
		Keys.enter(activity, "2580");
		Keys.enter(activity, "123");
		assertEquals("Enter at least 4 digit", Keys.hint(activity));
		Keys.enter(activity, "1234");
		Keys.enter(activity, "4321");
		assertEquals("Password does not match", Keys.hint(activity));
		// None of the rejected attempts replaced the stored password.
		assertEquals("2580", AppSharedData.getInstance(app).getPassword());
	}

	@Test
	public void helpShowsItsTextAndGoesBack() {
		Help help = open(Robolectric.setupActivity(MainActivity.class), R.id.helpoption, Help.class);
		assertTrue(((TextView) help.findViewById(R.id.helpcontent)).getText().toString()
				.contains("Forgot your password?"));
		// Back from Help explicitly starts MainActivity.
		help.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void privacyShowsTheBundledPage() throws Exception {
		PrivacyActivity privacy = open(Robolectric.setupActivity(MainActivity.class), R.id.privacy,
				PrivacyActivity.class);
		assertEquals("file:///android_asset/privacypolicy.html",
				shadowOf((WebView) privacy.findViewById(R.id.privacyweb)).getLastLoadedUrl());
		// The shadow WebView only records the URL it was given, so the bundled asset is read
		// directly to check its text.
		assertTrue(new String(app.getAssets().open("privacypolicy.html").readAllBytes(), "UTF-8")
				.contains("forgotten password"));
	}
}
