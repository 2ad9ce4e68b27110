package app.apps.securelock;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

/** Presses the keys of the keypad that an activity shows. */
final class Keys {
	private static final int[] DIGIT = { R.id.num10, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
			R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9 };

	/** The shown keypad: the flipper's current page, or the screen itself. */
	static View keypad(Activity activity) {
		ViewFlipper flip = (ViewFlipper) activity.findViewById(R.id.flip);
		return flip != null ? flip.getCurrentView() : activity.findViewById(android.R.id.content);
	}

	static void type(Activity activity, String digits) {
		for (char c : digits.toCharArray()) {
			keypad(activity).findViewById(DIGIT[c - '0']).performClick();
		}
	}

	/** Types the digits, then OK. */
	static void enter(Activity activity, String digits) {
		type(activity, digits);
		keypad(activity).findViewById(R.id.num13).performClick();
	}

	static void back(Activity activity) {
		keypad(activity).findViewById(R.id.num11).performClick();
	}

	static String hint(Activity activity) {
		return ((EditText) keypad(activity).findViewById(R.id.keypadtext)).getHint().toString();
	}
}
