package app.apps.securelock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as the launcher would: mvn -B -q test -Dtest=Start
 * It prints the screen that the launcher's activity lands on; on a fresh install that is
 * registration, which it then completes through the keypad before starting the app again.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		if (screen instanceof RegisteredActivity) {
			Keys.enter(screen, "2580");
			Keys.enter(screen, "2580");
			((EditText) Keys.keypad(screen).findViewById(R.id.registermail)).setText("user@example.com");
			Keys.keypad(screen).findViewById(R.id.registerbutton).performClick();
			System.out.println("Registered with password 2580 and user@example.com");
			launch();
		}
	}

	private Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
				.setup().get();
		System.out.println("Started " + splash.getLocalClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println("Landed on " + screen.getLocalClassName() + ": "
				+ ((EditText) Keys.keypad(screen).findViewById(R.id.keypadtext)).getHint());
		return screen;
	}
}
