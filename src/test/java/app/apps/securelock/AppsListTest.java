/*
 * Drives AppsList under Robolectric with two installed apps. It checks the label order, single
 * toggles, the lock-all and unlock-all buttons, and that back returns to MainActivity. Every
 * assertion on lock state reads HandleDB directly.
 */
package app.apps.securelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.apps.securelock.utility.HandleDB;

@RunWith(RobolectricTestRunner.class)
public class AppsListTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private View row(AppsList activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.appslistview);
		// Asks the adapter for a freshly inflated row, so its toggle shows what the database holds
		// now.
		return list.getAdapter().getView(position, null, list);
	}

	private ToggleButton toggle(AppsList activity, int position) {
		return (ToggleButton) row(activity, position).findViewById(R.id.apps_list_item_toggle);
	}

	@Test
	public void locksAndUnlocksApps() {
		Apps.install(app, "com.example.bravo", "Bravo");
		Apps.install(app, "com.example.alpha", "Alpha");
		HandleDB db = HandleDB.getInstance(app);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.app_img).performClick();
		// AppsList is opened with the intent that the click on MainActivity's app_img started.
		AppsList activity = Robolectric.buildActivity(AppsList.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.appslistview);
		// Only the two installed apps are counted, since AppsList drops its own package. Alpha
		// comes first by label even though it was installed second.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alpha", ((TextView) row(activity, 0).findViewById(R.id.apps_list_item_textview)).getText().toString());
		assertEquals("Bravo", ((TextView) row(activity, 1).findViewById(R.id.apps_list_item_textview)).getText().toString());
		assertFalse(toggle(activity, 0).isChecked());
		assertFalse(toggle(activity, 1).isChecked());

		// Bravo has no row yet, so this click goes through injectApp with state 1.
		toggle(activity, 1).performClick();
		assertTrue(db.is_AppLocked("com.example.bravo"));
		assertFalse(db.is_AppLocked("com.example.alpha"));
		// A new AppsList reads the flag back from the database, so its toggle for Bravo is
		// checked.
		assertTrue(toggle(Robolectric.setupActivity(AppsList.class), 1).isChecked());

		// Lock all updates Bravo's row and inserts one for Alpha.
		activity.findViewById(R.id.lockall).performClick();
		assertTrue(db.is_AppLocked("com.example.alpha") && db.is_AppLocked("com.example.bravo"));
		activity.findViewById(R.id.unlockall).performClick();
		assertFalse(db.is_AppLocked("com.example.alpha") || db.is_AppLocked("com.example.bravo"));
		assertFalse(toggle(activity, 0).isChecked());

		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
