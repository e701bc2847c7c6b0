// Stand-in for the Google Mobile Ads SDK's request: the ad service is not rebuilt,
// so a request carries nothing and no ad ever loads or shows.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
