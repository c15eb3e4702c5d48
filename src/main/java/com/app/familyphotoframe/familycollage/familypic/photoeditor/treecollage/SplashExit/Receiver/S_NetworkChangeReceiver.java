/*
 * Turns connectivity broadcasts into a reload call on whichever splash or exit screen created this
 * receiver. The screen passes itself in through the one-argument constructor and registers the
 * receiver. onReceive checks the stored context's type and calls refresh or loadAds on it.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_ExitActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_FirstSplashActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_SecondSplashActivity;

import broadcast.BaseReceiver;

public class S_NetworkChangeReceiver extends BaseReceiver {

    /**
     * This is null when the receiver is built with the no-argument constructor. In that case
     * onReceive matches no branch and does nothing.
     */
    Context activityContext;

    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context context) {
        this.activityContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Forward connectivity changes to the hosting activity
        if (activityContext instanceof S_FirstSplashActivity) {
            ((S_FirstSplashActivity) activityContext).refresh();
        } else if (activityContext instanceof S_SecondSplashActivity) {
            ((S_SecondSplashActivity) activityContext).loadAds();
        } else if (activityContext instanceof S_ExitActivity) {
            ((S_ExitActivity) activityContext).refresh();
        }
    }
}
