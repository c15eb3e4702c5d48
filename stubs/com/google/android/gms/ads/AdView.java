// Stand-in for the ad service's SDK (not served here): a banner view that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Loads nothing; the SDK fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
