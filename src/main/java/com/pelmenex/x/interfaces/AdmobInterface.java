/*
 * Contract for banner ads (size, show, hide, load, unload) and interstitial ads (request, cancel,
 * show), with Runnable callbacks.
 */
package com.pelmenex.x.interfaces;

public interface AdmobInterface {

	public int getBannerWidth();
	public int getBannerHeight();
	
	public void show(Runnable onShown);
	public void hide();
	
	public void unloadAd();
	public void loadAd(Runnable onLoad);
	public void requestInterstitial();
	public void cancelInterstitial();
	public void showInterstitial(Runnable onDismissed);
}
