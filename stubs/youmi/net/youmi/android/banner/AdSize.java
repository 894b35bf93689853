/*
 * Stand-in for the ad SDK's banner sizes.
 */
package net.youmi.android.banner;

public class AdSize {
	public static final AdSize SIZE_320x50 = new AdSize();
}
