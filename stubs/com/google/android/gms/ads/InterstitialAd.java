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

    public void loadAd(AdRequest adRequest) {
        AdRequest.fail(() -> adListener);
    }

    /** Is it loaded: never. */
    public boolean b() {
        return false;
    }

    /** Shows the ad, which never loaded. */
    public void i() {
    }
}
