// Stand-in for the Google Mobile Ads SDK's interstitial: the ad service is not rebuilt,
// so no ad ever loads (isLoaded() is always false) or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
