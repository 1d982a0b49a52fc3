package com.pelmenex.x.interfaces;

/**
 * Platform services handed to the application by its launcher.
 */
public interface BackendInterface {

	public PopupInterface getPopup();

	public ToastInterface getToast();

	public AdmobInterface getAdmob();

	public GoogleAnalyticsInterface getGoogleAnalytics();

	public GooglePlayGamesInterface getGooglePlayGames();
}
