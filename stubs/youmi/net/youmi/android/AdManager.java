/*
 * Stand-in for the ad SDK's AdManager (the real SDK is not served by any registry): init takes the
 * app id and secret and contacts no ad service.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static AdManager instance;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}
