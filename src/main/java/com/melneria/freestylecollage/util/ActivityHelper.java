package com.melneria.freestylecollage.util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial side of the ads: prepares an interstitial for its activity and shows it as the
 * screen is left or after a save, when one has loaded.
 */
public class ActivityHelper {

    private InterstitialAd interstitial;

    public ActivityHelper(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void onLeave() {
        showIfLoaded();
    }

    public void onSaved() {
        showIfLoaded();
    }

    private void showIfLoaded() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
