/*
 * Analytics that only writes each call as a trace message. The messages are tagged with this
 * class's name and appear only after Log.setEnabled(true).
 */
package com.pelmenex.x.interfaces.desktop;

import com.pelmenex.x.debug.Log;
import com.pelmenex.x.interfaces.GoogleAnalyticsInterface;

/**
 * Desktop analytics that sends nothing and only logs.
 */
public final class EmptyGoogleAnalytics implements GoogleAnalyticsInterface {

    @Override
    public void start() {
        Log.trace(this, "Analytics started");
    }

    @Override
    public void logEvent(String name) {
        // Logs the word "Event" followed by the event name, separated by a space.
        Log.trace(this, "Event", name);
    }

    @Override
    public void end() {
        Log.trace(this, "Analytics ended");
    }
}
