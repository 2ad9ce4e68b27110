/*
 * Wraps one private SharedPreferences file that holds the password, the email address, the
 * registered flag and the lock switch, with a getter and a setter for each.
 */
package app.apps.securelock.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: the password, the email address, whether the user
 * has registered and whether the lock is on.
 */
public class AppSharedData {
	private static final String PREFS = "securelock";
	private final SharedPreferences prefs;

	private AppSharedData(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static AppSharedData getInstance(Context context) {
		// Each call builds a new wrapper, but every wrapper reads and writes the same named file,
		// so the state is shared.
		return new AppSharedData(context);
	}

	public boolean isAppActivated() {
		return prefs.getBoolean("activated", false);
	}

	public void setAppIsActivated(boolean activated) {
		// commit writes before it returns, so any other wrapper reads a value back as soon as it
		// is set.
		prefs.edit().putBoolean("activated", activated).commit();
	}

	public String getPassword() {
		// Null until a password has been set.
		return prefs.getString("password", null);
	}

	public void setPassword(String password) {
		prefs.edit().putString("password", password).commit();
	}

	public String getEmailAddress() {
		return prefs.getString("email", null);
	}

	public void setEmailAddress(String email) {
		prefs.edit().putString("email", email).commit();
	}

	public boolean isUserRegistered() {
		return prefs.getBoolean("registered", false);
	}

	public void setUserRegistered(boolean registered) {
		prefs.edit().putBoolean("registered", registered).commit();
	}
}
