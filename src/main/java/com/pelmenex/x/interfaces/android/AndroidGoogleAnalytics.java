/*
 * Sends screen views and timings to Google Analytics through EasyTracker. onStart and onStop
 * report the activity lifecycle, start fetches the tracker that logEvent and endTimeLog need, and
 * end closes the tracker and sets it to null.
 */
package com.pelmenex.x.interfaces.android;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.pelmenex.x.interfaces.GoogleAnalyticsInterface;

public final class AndroidGoogleAnalytics implements GoogleAnalyticsInterface {

	final AndroidApplication application;
	
	Tracker tracker;
	
	long startTime = 0;
	
	
	public AndroidGoogleAnalytics(AndroidApplication application) {
		this.application = application;
	}
	
	public void onStart(){
		EasyTracker.getInstance().activityStart(this.application);
	}

	public void onStop(){
		EasyTracker.getInstance().activityStop(this.application);
	}
	
	public void start() {
		tracker = EasyTracker.getTracker();
	}

	public void logEvent(String name) {
		this.tracker.sendView(name);
	}
	
	/**
	 * One start time is shared by all events, so the event name is ignored and overlapping timings
	 * measure from the latest begin.
	 */
	public void beginTimeLog(String event) {
		startTime = System.currentTimeMillis();
	}

	public void endTimeLog(String event) {
		this.tracker.sendTiming(event, System.currentTimeMillis() - startTime, event, event);
	}
	
	public void end() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this.application);
		analytics.closeTracker(this.tracker);
		this.tracker = null;
	}
	
}
