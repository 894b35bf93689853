/*
 * Stand-in for the offers SDK's manager. The offers wall is an outside ad service that is not
 * rebuilt: showing it only logs, and no points are earned.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.util.Log;

public class OffersManager {
	private static OffersManager instance;

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		return instance;
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}

	public void showOffersWall() {
		Log.i("OffersManager", "offers wall stand-in: no offers");
	}
}
