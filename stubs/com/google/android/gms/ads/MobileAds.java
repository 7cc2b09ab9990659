// Stand-in for Google's ads SDK (not served): an ad service, not rebuilt. There is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Initialization does nothing here.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
