/*
 * Launch screen that animates the logo and text while an interstitial loads. After four seconds it
 * opens S_FirstSplashActivity and shows the ad over it if the ad is ready by then. Back is ignored
 * during the wait, and the screen finishes after navigating, so it never stays in the back stack.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class S_SplashScreen extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    // Runs the 4-second wait; onDestroy drops it so a destroyed screen opens nothing.
    private final Handler handler = new Handler();

    /**
     * Creates the ad and its listener but requests nothing; loadAd does that, so onCreate calls
     * the two in this order.
     */
    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void i() {
                super.i();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void k() {
                super.k();
            }
        });
    }

    /**
     * The null check covers a call made before loadInterstitialAd has created the ad.
     */
    private void loadAd() {
        if (interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Starts the next screen before show, so the ad covers it. An ad that has not loaded yet is
     * dropped, and the screen finishes on either path.
     */
    private void goToFirstSplash() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            startActivity(new Intent(S_SplashScreen.this, S_FirstSplashActivity.class));
            interstitialAd.show();
        } else {
            startActivity(new Intent(S_SplashScreen.this, S_FirstSplashActivity.class));
            interstitialAd = null;
        }

        finish();
    }

    /**
     * An empty body consumes back, so the user cannot leave during the wait.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_splash_screen);
        loadInterstitialAd(this);
        loadAd();
        findViewById(R.id.iv_logo).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_1));
        findViewById(R.id.iv_text2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_2));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToFirstSplash();
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed
        // navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
