package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Google Analytics v2's EasyTracker: hands out one Tracker until it is closed, and logs
 * activity starts and stops.
 */
public final class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	static Tracker tracker;

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		if (tracker == null) tracker = new Tracker();
		return tracker;
	}

	public void activityStart(Activity activity) {
		Log.i("EasyTracker", "activity started " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i("EasyTracker", "activity stopped " + activity.getClass().getName());
	}
}
