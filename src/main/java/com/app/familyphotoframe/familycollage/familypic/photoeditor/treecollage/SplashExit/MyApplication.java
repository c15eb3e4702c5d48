/*
 * Starts the Mobile Ads SDK once when the app process is created, before any activity requests
 * ads.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);     // Call to init the MobileAds SDK
    }

}
