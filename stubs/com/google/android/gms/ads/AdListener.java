// Stand-in for the ad service's SDK (not served here): the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** A callback that the app overrides without adding to it; no caller shows which event it is. */
    public void i() {
    }

    public void onAdLoaded() {
    }

    /** A callback that the app overrides without adding to it; no caller shows which event it is. */
    public void k() {
    }
}
