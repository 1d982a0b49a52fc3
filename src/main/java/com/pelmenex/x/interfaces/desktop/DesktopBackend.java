/*
 * Backend that the desktop launcher hands to the game. It provides the same five services as on
 * Android, but each one does no platform work.
 */
package com.pelmenex.x.interfaces.desktop;

import com.pelmenex.x.interfaces.AdmobInterface;
import com.pelmenex.x.interfaces.BackendInterface;
import com.pelmenex.x.interfaces.GoogleAnalyticsInterface;
import com.pelmenex.x.interfaces.GooglePlayGamesInterface;
import com.pelmenex.x.interfaces.PopupInterface;
import com.pelmenex.x.interfaces.ToastInterface;

/**
 * Desktop services: the Empty stand-ins, which run their callbacks and log.
 */
public final class DesktopBackend implements BackendInterface {

	/**
	 * Each service is created once per backend, and the getters return that same object on every
	 * call.
	 */
	private final PopupInterface popup = new EmptyPopup();
	private final ToastInterface toast = new EmptyToast();
	private final AdmobInterface admob = new EmptyAdmob();
	private final GoogleAnalyticsInterface googleAnalytics = new EmptyGoogleAnalytics();
	private final GooglePlayGamesInterface googlePlayGames = new EmptyGooglePlayGames();

	@Override
	public PopupInterface getPopup() {
		return popup;
	}

	@Override
	public ToastInterface getToast() {
		return toast;
	}

	@Override
	public AdmobInterface getAdmob() {
		return admob;
	}

	@Override
	public GoogleAnalyticsInterface getGoogleAnalytics() {
		return googleAnalytics;
	}

	@Override
	public GooglePlayGamesInterface getGooglePlayGames() {
		return googlePlayGames;
	}
}
