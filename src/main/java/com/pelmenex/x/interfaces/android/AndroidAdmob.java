/*
 * Implements the ad contract on Android with one smart banner and one interstitial. Public methods
 * store callbacks or flags on the calling thread and queue the view and ad work with
 * runOnUiThread. Ad events and the banner's first pre-draw hand the stored callbacks back through
 * Gdx.app.postRunnable, and each callback is cleared once posted. show expects the banner to
 * already be in the layout, which loadAd does, and the banner stays GONE until show. An
 * interstitial goes request then show, and cancel can stop a show that is still waiting for the
 * load.
 */
package com.pelmenex.x.interfaces.android;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelmenex.x.interfaces.AdmobInterface;

public class AndroidAdmob extends AdListener implements AdmobInterface {

	/* Activity used for running async processes. */
	private final AndroidApplication application;
	
	/* Layout used for adding banner to screen. */
	private final RelativeLayout layout;
	
	/* Ads objects. */
	private final InterstitialAd interstitial;
	private final AdView adView;
	
	/* Common objects used. */
	private final AdRequest adRequest;
	/**
	 * Shared by load and show: pins the wrap-content banner to the bottom-left corner of the
	 * layout.
	 */
	private final RelativeLayout.LayoutParams adLayoutParams;
	
	/* Interstitial ads only. */
	private Runnable onInterstitialDismissed = null;
	
	/* Banner related fields. */
	private int bannerWidth = 0;
	/**
	 * Both stay zero until the first pre-draw after show measures the banner; hide and unload
	 * leave them unchanged.
	 */
	private int bannerHeight = 0;
	/**
	 * These three flags describe a single interstitial request. requestInterstitial resets all of
	 * them on the game thread, before the load is queued.
	 */
	private boolean interstitialCanceled = false;
	private boolean interstitialShowAsked = false;
	private boolean interstitialLoaded = false;

	/**
	 * Runs once per show: records the banner's measured size, posts any pending show callback to
	 * the game thread, then unregisters itself, returning true so the frame still draws.
	 */
	private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		
		@Override
		public boolean onPreDraw() {
			bannerWidth = adView.getWidth();
			bannerHeight = adView.getHeight();
			
			if(onShowCallback != null){
				Gdx.app.postRunnable(onShowCallback);
				onShowCallback = null;
			}
			
			ViewTreeObserver vto = adView.getViewTreeObserver();
			vto.removeOnPreDrawListener(this);
			return true;
		}
	};

	private Runnable onShowCallback = null;
	private Runnable onLoadCallback = null;
	
	public AndroidAdmob(AndroidApplication application, RelativeLayout layout) {
		this.application = application;
		this.layout = layout;
		
		this.interstitial = new InterstitialAd(application);
		this.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		this.interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitialLoaded = true;
				// If the game already asked to show and did not cancel, the ad is shown as soon as
				// it loads; otherwise it waits for showInterstitial, which sees
				// interstitialLoaded.
				if (!interstitialCanceled && interstitialShowAsked) {
					interstitial.show();
				}
			}

			public void onAdFailedToLoad(int errorCode) {
				// No ad will show: a waiting show request is dismissed at once.
				onAdClosed();
			}

			public void onAdOpened() {
			}

			public void onAdClosed() {
				if(onInterstitialDismissed != null){
					// Posted to the game thread like the banner callbacks. It is cleared so it runs
					// once per show.
					Gdx.app.postRunnable(onInterstitialDismissed);
					onInterstitialDismissed = null;
				}
			}

			public void onAdLeftApplication() {
			}
		});
		
		this.adView = new AdView(application);
		this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
		this.adView.setAdSize(AdSize.SMART_BANNER);
		this.adView.setAdListener(new AdListener() {
			// Posts the loadAd callback on the first banner load and clears it, so later refreshes
			// do not repeat it.
			public void onAdLoaded() {
				if(onLoadCallback != null){
					Gdx.app.postRunnable(onLoadCallback);
					onLoadCallback = null;
				}
			}

			public void onAdFailedToLoad(int errorCode) {
			}

			public void onAdOpened() {
			}

			public void onAdClosed() {
			}

			public void onAdLeftApplication() {
			}
		});
		
		// One request object is reused for every banner and interstitial load.
		this.adRequest = new AdRequest.Builder().build();
		
		this.adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	}

	@Override
	public int getBannerWidth() {
		return bannerWidth;
	}

	@Override
	public int getBannerHeight() {
		return bannerHeight;
	}

	@Override
	public void show(Runnable onShown) {
		this.onShowCallback = onShown;
		this.application.runOnUiThread(runShowBanner);
	}

	@Override
	public void hide() {
		this.application.runOnUiThread(runHideBanner);
	}

	@Override
	public void unloadAd() {
		this.application.runOnUiThread(runUnloadAd);
	}

	@Override
	public void loadAd(Runnable onLoad) {
		this.onLoadCallback = onLoad;
		this.application.runOnUiThread(runLoadAd);
	}

	@Override
	public void requestInterstitial() {
		this.interstitialShowAsked = false;
		this.interstitialCanceled = false;
		this.interstitialLoaded = false;
		this.application.runOnUiThread(runRequestInterstitial);
	}

	@Override
	public void cancelInterstitial() {
		// Only blocks the automatic show in onAdLoaded; once interstitialLoaded is true,
		// showInterstitial still queues a show.
		this.interstitialCanceled = true;
	}

	@Override
	public void showInterstitial(Runnable onDismissed) {
		// Example: request, then show before the load finishes: interstitialLoaded is false so
		// nothing is queued here, and onAdLoaded shows the ad because interstitialShowAsked is
		// true.
		this.interstitialShowAsked = true;
		this.onInterstitialDismissed = onDismissed;
		if (this.interstitialLoaded) {
			this.application.runOnUiThread(runShowInterstitial);
		}
	}

	private Runnable runShowInterstitial = new Runnable() {
		@Override
		public void run() {
			flushShowInterstitial();
		}
	};
	
	private void flushShowInterstitial(){
		this.interstitial.show();
	}

	private Runnable runRequestInterstitial = new Runnable() {
		@Override
		public void run() {
			flushRequestInterstitial();
		}
	};
	
	private void flushRequestInterstitial(){
		this.interstitial.loadAd(this.adRequest);
	}
	
	private Runnable runShowBanner = new Runnable() {
		@Override
		public void run() {
			flushShowBanner();
		}
	};
	
	/**
	 * Adds the banner and starts its load but keeps it GONE so it takes no space until show; if
	 * the view is already a child of the layout, addView throws.
	 */
	private void flushLoadAd(){
		this.layout.addView(this.adView, this.adLayoutParams);
		this.adView.setEnabled(true);
		this.adView.loadAd(this.adRequest);
		this.adView.setVisibility(View.GONE);
	}

	private final Runnable runLoadAd = new Runnable() {
		@Override
		public void run() {
			flushLoadAd();
		}
	};
	
	/**
	 * Reverses flushLoadAd, so loadAd can add the view again afterwards.
	 */
	private void flushUnloadAd(){
		this.adView.setEnabled(false);
		this.adView.setVisibility(View.GONE);
		this.layout.removeView(this.adView);
	}
	
	private final Runnable runUnloadAd = new Runnable() {
		@Override
		public void run() {
			flushUnloadAd();
		}
	};
	
	private void flushHideBanner(){
		this.adView.setVisibility(View.GONE);
	}
	
	private Runnable runHideBanner = new Runnable() {
		@Override
		public void run() {
			flushHideBanner();
		}
	};
	
	/**
	 * Makes the banner visible, reapplies the bottom-left params and waits for the next pre-draw
	 * to measure it and fire the show callback.
	 */
	private void flushShowBanner(){
		this.adView.setVisibility(View.VISIBLE);
		this.layout.updateViewLayout(this.adView, this.adLayoutParams);
		
		ViewTreeObserver vto = this.adView.getViewTreeObserver();
		vto.addOnPreDrawListener(preDrawListener);
	}
	
	/**
	 * Passes the activity lifecycle to the banner view; the interstitial gets no such calls.
	 */
	public void pause(){
		this.adView.pause();
	}
	
	public void resume(){
		this.adView.resume();
	}
	
	public void destroy(){
		this.adView.destroy();
	}
}
