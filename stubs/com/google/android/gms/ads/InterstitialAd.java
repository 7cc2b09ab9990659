// Stand-in for Google's ads SDK (not served): an ad service, not rebuilt. Its ads are blank and close at once.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Loads at once without calling onAdLoaded, and show only calls onAdClosed, unlike the SDK.
 */
public class InterstitialAd {
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
