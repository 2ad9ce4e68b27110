/*
 * Checks where the splash screen sends the user after its delay, chosen by the registration flag
 * in AppSharedData.
 */
package app.apps.securelock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.apps.securelock.utility.AppSharedData;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private String landing() {
		Activity splash = Robolectric.setupActivity(Splash_Call_Activity.class);
		// Advancing the main looper three seconds lets the splash's delayed navigation run before
		// it is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(true, splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void freshInstallGoesToRegistration() {
		assertEquals(RegisteredActivity.class.getName(), landing());
	}

	@Test
	public void registeredUserGoesToLogin() {
		// The flag is set before landing() builds the splash, so the login screen is chosen.
		AppSharedData.getInstance(RuntimeEnvironment.getApplication()).setUserRegistered(true);
		assertEquals(LoginActivity.class.getName(), landing());
	}
}
