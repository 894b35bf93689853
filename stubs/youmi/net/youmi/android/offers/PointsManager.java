/*
 * Stand-in for the offers SDK's points account, the app's paid gate. The balance starts at 0
 * (unpaid); points are earned only through the offers wall, which this stand-in does not have, so
 * nothing here raises it. spendPoints lowers it and tells the registered listeners.
 */
package net.youmi.android.offers;

import android.content.Context;

import java.util.ArrayList;

public class PointsManager {
	private static PointsManager instance;
	private int points = 0;
	private final ArrayList<PointsChangeNotify> notifies = new ArrayList<PointsChangeNotify>();

	public static synchronized PointsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointsManager();
		}
		return instance;
	}

	public int queryPoints() {
		return points;
	}

	/**
	 * Returns false, and keeps the balance, when it holds fewer points than asked for.
	 */
	public boolean spendPoints(int amount) {
		if (amount > points) {
			return false;
		}
		points -= amount;
		for (PointsChangeNotify notify : notifies) {
			notify.onPointBalanceChange(points);
		}
		return true;
	}

	public void registerNotify(PointsChangeNotify notify) {
		notifies.add(notify);
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		notifies.remove(notify);
	}
}
