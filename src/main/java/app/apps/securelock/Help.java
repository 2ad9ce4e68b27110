/*
 * Shows the help screen, applying fonts from the assets to its header and body text. It switches
 * ads on in onResume and off in onPause. Back opens MainActivity before this screen finishes.
 */
package app.apps.securelock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import app.apps.securelock.utility.Ad_Manager;

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		Typeface tface = Typeface.createFromAsset(getAssets(),
				"proxima_novabold.ttf");
		TextView tview = (TextView) findViewById(R.id.helptextheader);
		tview.setText("Help");
		// Lets the header text scroll inside its own bounds.
		tview.setMovementMethod(new ScrollingMovementMethod());
		tview.setTypeface(tface);
		Typeface cface = Typeface.createFromAsset(getAssets(),
				"proximanovacond_regular.ttf");
		TextView cview = (TextView) findViewById(R.id.helpcontent);
		cview.setTypeface(cface);
	}

	@Override
	protected void onResume() {
		// Marks the app as in the foreground and asks for ads to be shown at once, before the
		// superclass resumes.
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(this).showAds(true);
		Ad_Manager.getAdInstance(this).showAdsNow();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Ad_Manager.getAdInstance(this).isBackground(true);
		Ad_Manager.getAdInstance(this).showAds(false);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// NO_HISTORY keeps this MainActivity instance out of the back stack once the user
		// navigates away from it.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		super.onBackPressed();
	}

}
