package app.apps.securelock;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Installs other apps on the host's device. */
final class Apps {

	/** Installs a launchable app with the given package and label. */
	static void install(Context context, String pkg, String label) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = label;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}
}
