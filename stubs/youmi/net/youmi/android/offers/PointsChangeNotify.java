/*
 * Stand-in for the offers SDK's listener of points balance changes.
 */
package net.youmi.android.offers;

public interface PointsChangeNotify {
	void onPointBalanceChange(int pointsBalance);
}
