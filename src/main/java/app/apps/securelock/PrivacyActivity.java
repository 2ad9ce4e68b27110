/*
 * Shows the bundled privacy policy page in a WebView and makes the same Ad_Manager calls as
 * MainActivity on resume and pause. On back it starts MainActivity again before closing itself.
 */
package app.apps.securelock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.apps.securelock.utility.Ad_Manager;

public class PrivacyActivity extends Activity {

	@Override
	protected void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);

		WebView web = (WebView) findViewById(R.id.privacyweb);
		web.loadUrl("file:///android_asset/privacypolicy.html");
	
	}

	@Override
	protected void onResume() {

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
		// MainActivity finishes itself when paused, so back relaunches it without history before
		// closing this screen.
		Intent in = new Intent(PrivacyActivity.this, MainActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(in);
		super.onBackPressed();
	}
}
