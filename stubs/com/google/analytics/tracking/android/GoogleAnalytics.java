package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics v2's GoogleAnalytics: closing a tracker makes EasyTracker hand out a
 * new one next time.
 */
public final class GoogleAnalytics {

	private static final GoogleAnalytics instance = new GoogleAnalytics();

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public void closeTracker(Tracker tracker) {
		if (EasyTracker.tracker == tracker) EasyTracker.tracker = null;
		Log.i("GoogleAnalytics", "tracker closed");
	}
}
