package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: a banner size in dp, where a width of FULL_WIDTH takes
 * the width the banner is given.
 */
public final class AdSize {

	public static final int FULL_WIDTH = -1;

	/** As wide as the screen, 50 dp high. */
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
