package com.pelmenex.x.interfaces;

/**
 * Analytics session: start before logging, end when the application closes.
 */
public interface GoogleAnalyticsInterface {

	public void start();

	public void logEvent(String name);

	public void end();
}
