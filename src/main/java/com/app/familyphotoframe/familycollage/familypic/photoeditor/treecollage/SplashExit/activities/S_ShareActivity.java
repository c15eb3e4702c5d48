package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.ImageEditingActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import util.ShareHelper;

import java.util.List;

public class S_ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private String imagePath = "";

    /**
     * Binds a loaded native ad to the inflated layout. Video goes to the MediaView; otherwise the
     * first image, if any, goes to the ImageView and the MediaView is hidden; with no images the
     * MediaView is used. Missing icon or star rating views are GONE, and the advertiser view is
     * hidden in every case.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            if (nativeAd.getImages().size() != 0) {
                unifiedNativeAdView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);

                List<NativeAd.Image> images = nativeAd.getImages();
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } else {
                unifiedNativeAdView.setMediaView(mediaView);
            }
        }
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);

        // Called last, once every asset view has been registered and filled.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Replaces the container's content with each loaded ad. Only the card's visibility follows the
     * load result.
     */
    public void loadNativeAd(final CardView cv_native_ad, final LinearLayout native_ad_container) {

        AdLoader.Builder builder = new AdLoader.Builder(S_ShareActivity.this,
                getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.s_ad_unit_admob_med, null);
                populateNativeAdView(unifiedNativeAd, adView);
                native_ad_container.removeAllViews();
                native_ad_container.addView(adView);
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                cv_native_ad.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cv_native_ad.setVisibility(View.VISIBLE);
            }
        }).build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Clears the activities above S_SecondSplashActivity and starts it, then finishes this screen
     * so it does not stay behind.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), S_SecondSplashActivity.class);
        // clear the activities above the second splash screen
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            // Calls the base back directly, skipping this class's override, so it returns to
            // whichever screen is below instead of going home.
            super.onBackPressed();
        } else if (id == R.id.ivHome) {
            // Goes through the override above, which returns to S_SecondSplashActivity.
            onBackPressed();
        } else if (id == R.id.ivView) {
            // The viewer gets the stored path as is, prefix included.
            startActivity(new Intent(this, S_ViewImageActivity.class).putExtra("path", this.imagePath));
        } else if (id == R.id.iv_more) {
            ShareHelper.shareGeneric(S_ShareActivity.this, this.imagePath.replace("file://", ""), "image/*");
        } else if (id == R.id.iv_whatsapp) {
            ShareHelper.shareToWhatsApp(S_ShareActivity.this, this.imagePath.replace("file://", ""), "image/*");
        } else if (id == R.id.iv_instagram) {
            ShareHelper.shareToInstagram(S_ShareActivity.this, this.imagePath.replace("file://", ""), "image/*");
        } else if (id == R.id.iv_facebook) {
            ShareHelper.shareToFacebook(S_ShareActivity.this, this.imagePath.replace("file://", ""), "image/*");
        } else if (id == R.id.iv_twitter) {
            ShareHelper.shareToTwitter(S_ShareActivity.this, this.imagePath.replace("file://", ""), "image/*");
        }
    }

    /**
     * Builds the screen and starts the native ad load before reading the saved image's path.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_share);
        // Installs a VM policy with no checks enabled, replacing any earlier one for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        loadNativeAd((CardView) findViewById(R.id.cv_native_ad), (LinearLayout) findViewById(R.id.native_ad_container));
        // Reads a static field, so the screen shows whatever path the editor stored last.
        this.imagePath = ImageEditingActivity.outputFilePath;
        Glide.with(this).load(this.imagePath).into((ImageView) findViewById(R.id.iv_image));
        ((TextView) findViewById(R.id.tv_path)).setText("Saved to " + this.imagePath);
    }
}
