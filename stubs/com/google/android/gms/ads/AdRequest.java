// Stand-in for Google's ads SDK (not served): an ad service, not rebuilt. A request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
