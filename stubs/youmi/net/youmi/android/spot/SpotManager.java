/*
 * Stand-in for the ad SDK's interstitial ("spot") ads: nothing is loaded, and showing one only
 * logs.
 */
package net.youmi.android.spot;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SpotManager {
	private static SpotManager instance;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager();
		}
		return instance;
	}

	public void loadSpotAds() {
	}

	public void showSpotAds(Activity activity) {
		Log.i("SpotManager", "interstitial ad stand-in: no ad");
	}
}
