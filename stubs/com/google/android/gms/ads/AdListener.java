package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the ad events this project's stand-in ads report.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	/** The stand-ins always load; only a test reports a failed load. */
	public void onAdFailedToLoad(int errorCode) {
	}
}
