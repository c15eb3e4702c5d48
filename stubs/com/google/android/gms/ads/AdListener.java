// Stand-in for the ad service's SDK (not served here): the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was opened. */
    public void i() {
    }

    /** The ad was loaded. */
    public void j() {
    }

    /** The ad was clicked. */
    public void k() {
    }
}
