/*
 * Stands in for the ad interface where no ads are shown. Banner and preload calls only write a
 * trace line. Every success or done callback runs at once on the calling thread when it is
 * non-null, so code waiting on it carries on.
 */
package com.pelmenex.x.interfaces.desktop;

import com.pelmenex.x.debug.Log;
import com.pelmenex.x.interfaces.AdmobInterface;

/**
 * Instance of AdMob that does not show ads, but conforms to API and executes callbacks.
 * **/
public final class EmptyAdmob implements AdmobInterface {

    //  ---    ---    ---
    //  Metrics
    //  ---    ---    ---

    @Override public int getBannerWidth() {
        return 0;
    }

    /**
     * Constant metrics regardless of state: the height is always 60 while the width stays 0.
     */
    @Override public int getBannerHeight() {
        return 60;
    }

    //  ---    ---    ---
    //  Banner methods
    //  ---    ---    ---

    @Override
    public void show(Runnable successCallback) {
        Log.trace(this,  "Ad shown");
        if(successCallback != null)
            successCallback.run();
    }

    @Override
    public void hide() {
        Log.trace(this, "Ad hidden");
    }

    //  ---    ---    ---
    //  Preloading
    //  ---    ---    ---

    @Override
    public void loadAd(Runnable successCallback) {
        Log.trace(this, "Ad loaded");
        if(successCallback != null)
            successCallback.run();
    }

    @Override
    public void unloadAd() {
        Log.trace(this, "Ad unloaded");
    }

    //  ---    ---    ---
    //  Interstitials
    //  ---    ---    ---

    @Override public void requestInterstitial() {}

    @Override public void cancelInterstitial() {}

    /**
     * Completes at once, as if an interstitial had been shown and closed.
     */
    @Override public void showInterstitial(Runnable doneCallback) {
        if(doneCallback != null)
            doneCallback.run();
    }
}
