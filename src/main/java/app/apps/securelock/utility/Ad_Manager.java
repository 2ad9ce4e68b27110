/*
 * Stand-in for the ad service, which is not rebuilt here: it has the calls that the screens make
 * and shows no ads.
 */
package app.apps.securelock.utility;

import android.content.Context;
import android.view.View;

public class Ad_Manager {
	private static final Ad_Manager instance = new Ad_Manager();

	public static Ad_Manager getAdInstance(Context context) {
		return instance;
	}

	public void isBackground(boolean background) {
	}

	public void showAds(boolean show) {
	}

	public void showAdsNow() {
	}

	public void showAdsNow(View container) {
	}

	public void stopAdsNow() {
	}
}
