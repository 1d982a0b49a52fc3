package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics v2's Tracker: each hit is recorded in sent and logged, none leaves
 * the device.
 */
public final class Tracker {

	public final List<String> sent = new ArrayList<String>();

	public void sendView(String screenName) {
		send("view " + screenName);
	}

	public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
		send("timing " + category + " " + intervalInMilliseconds + " " + name + " " + label);
	}

	private void send(String hit) {
		sent.add(hit);
		Log.i("Tracker", hit);
	}
}
