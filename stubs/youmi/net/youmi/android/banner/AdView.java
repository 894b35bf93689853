/*
 * Stand-in for the ad SDK's banner: an empty view that loads and shows no ad.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AdSize adSize) {
		super(context);
	}
}
