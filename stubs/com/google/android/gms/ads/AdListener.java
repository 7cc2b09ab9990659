// Stand-in for Google's ads SDK (not served): an ad service, not rebuilt. It lets the app's code run and shows no ads.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's request, this one carries no data.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
