// Stand-in for the ad service's SDK (not served here): a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always fails with no fill; the SDK can load one.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.fail(() -> adListener);
    }

    /** Never loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** The ad never loaded, so there is nothing to show. */
    public void show() {
    }
}
