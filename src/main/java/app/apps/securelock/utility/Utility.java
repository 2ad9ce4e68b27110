package app.apps.securelock.utility;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

public class Utility {

	/** The name of the device's first Google account, or "" when it has none. */
	public static String getGmailemailId(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : "";
	}

	public static boolean isEmailidValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
