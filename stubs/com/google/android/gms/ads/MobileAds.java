// Stand-in for the ad service's SDK (not served here): nothing to set up, no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing; the SDK starts its services here.
     */
    public static void initialize(Context context) {
    }
}
