/*
 * Runs the home screen shown after the splash. It shows a row of promoted apps, a native ad and
 * buttons to start, share, rate, open the privacy page or open creations. The promoted list comes
 * from AppListFetcher through onAppsLoaded, where isSplash picks which of the two static AppConfig
 * lists to fill. With no network, the list comes from a cached "splash_json" string instead. Each
 * onResume builds a fresh interstitial and registers a connectivity receiver, and onPause
 * unregisters it. Back opens an exit screen with request code 3, and a RESULT_OK from it closes
 * this screen with RESULT_OK as well.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.Pip_listActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.Receiver.S_NetworkChangeReceiver;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import adapters.AppListAdapter;
import config.AppConfig;
import com.bumptech.glide.request.RequestOptions;
import remote.AppListFetcher;
import models.AppInfo;
import crypto.StringCrypto;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S_SecondSplashActivity extends AppCompatActivity implements View.OnClickListener, AppListFetcher.AppListListener {

    private AppConfig appConfig;
    private LinearLayout moreAppsLayout;
    private AppListFetcher appListFetcher;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView appsRecyclerView;
    private AppListAdapter appListAdapter;
    /**
     * A new instance is created in every onResume and unregistered in onPause, so the two calls
     * must stay paired or unregisterReceiver will see a receiver that was never registered.
     */
    private S_NetworkChangeReceiver networkReceiver;
    /**
     * Replaced on every onResume. It becomes null once its ad closes or fails to load, and
     * showInterstitialAd checks for that.
     */
    private InterstitialAd interstitialAd;

    /**
     * Builds a new interstitial and requests an ad at once. The listener is attached right after
     * the request, and its null-clearing is what keeps showInterstitialAd away from used or failed
     * ads.
     */
    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the field when this callback fires makes showInterstitialAd skip the old
                // ad until the next resume loads another.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load also clears the field, so showInterstitialAd never calls into an ad
                // that failed to load.
                interstitialAd = null;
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
     * Binds a loaded native ad to the inflated ad layout. The media slot is chosen by content:
     * video uses the MediaView and hides the image; no video but at least one image puts the first
     * image in the ImageView and hides the MediaView; neither falls back to the MediaView. The
     * asset views are then registered and filled. A missing icon or star rating is GONE, while a
     * missing price or store is INVISIBLE, so its space is kept.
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
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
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

        // The advertiser view is hidden in every case, even when its text was set just above.
        unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);

        // Called last, once every asset view has been registered and filled.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Asks the fetcher for the list behind the first encrypted address, decrypted at call time.
     * isSplash is false, so onAppsLoaded stores the result in AppConfig.moreApps and displays it.
     */
    private void fetchMoreApps() {
        appListFetcher.fetchApps(S_SecondSplashActivity.this, StringCrypto.decrypt("3984A7D2C172A8C06DCB894DEE006E85DC0BD1FC1A9DEB6B659A50D5468FCE4AD31DEB395D2154E2010794D4131D6A4C"), false);
    }

    /**
     * Same fetch for the second encrypted address with isSplash true. onAppsLoaded only stores
     * this result in AppConfig.splashApps and does not display it.
     */
    private void fetchSplashApps() {
        appListFetcher.fetchApps(S_SecondSplashActivity.this, StringCrypto.decrypt("3984A7D2C172A8C06DCB894DEE006E85E8B46A8D64B613B09F25C68C162CACA312B9CF546CE7495BCFFDCC2F0EE44C1B"), true);
    }

    /**
     * Shuffles the list it is given in place. Callers pass the shared AppConfig lists, so their
     * stored order changes too. Each cell is a quarter of the screen width; on a 1080 px wide
     * screen that is 270 px, so about four apps fit across. An empty list hides the whole section.
     */
    private void showAppList(ArrayList<AppInfo> appList) {
        Collections.shuffle(appList);
        if (appList.size() > 0) {
            moreAppsLayout.setVisibility(View.VISIBLE);
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            appListAdapter = new AppListAdapter(this, R.layout.s_applist_item2, appList, displaymetrics.widthPixels / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            appsRecyclerView.setAdapter(appListAdapter);
        } else {
            moreAppsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before loadAds, showAppList or loadSplashJson, which all use the fields set here. A
     * GridLayoutManager with one span in HORIZONTAL orientation gives a single scrolling row.
     */
    private void initViews() {
        appListFetcher = new AppListFetcher();
        appConfig = AppConfig.getInstance(this);

        moreAppsLayout = findViewById(R.id.ll_moreapps);

        appsRecyclerView = findViewById(R.id.rv_splash_apps);

        appsRecyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        appsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Shows one app picked at random from the first six of the list. The dialog cannot be
     * cancelled, so only the close icon or the download button dismisses it.
     */
    private void showMoreAppsDialog(ArrayList<AppInfo> appList) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.s_dialog_more_app);

        dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final ArrayList<AppInfo> randomApps = new ArrayList<>();

        // take at most the first six apps; missing entries are skipped
        for (int i = 0; i < 6; i++) {
            try {
                randomApps.add(appList.get(i));
            } catch (Exception e) {

            }
        }

        Collections.shuffle(randomApps);

        // onClick opens this dialog only when moreApps is non-empty, so index 0 exists here.
        Glide.with(this)
                .load(randomApps.get(0).getIconUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                .into((ImageView) dialog.findViewById(R.id.iv_dialog_app_icon));

        ((TextView) dialog.findViewById(R.id.tv_dialog_app_name)).setText(randomApps.get(0).getAppName());

        dialog.findViewById(R.id.btn_dialog_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app's link with whatever activity handles ACTION_VIEW for that URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(randomApps.get(0).getAppLink()));
                startActivity(browserIntent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Writes the banner drawable as a full-quality PNG to image.png in the external cache,
     * overwriting any earlier copy. It then sends it with the store address for this package as
     * text. If the write fails, the error is rethrown as a RuntimeException.
     */
    private void shareApp() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.banner);
        File f = new File(getExternalCacheDir() + "/" + "image.png");
        try {
            FileOutputStream fos = new FileOutputStream(f);
            icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From API 23 the file goes out as a content URI through FileProvider, whose authority is
        // the package name plus ".provider" and must match a declared provider. Older versions
        // send a plain file URI.
        sendIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 23
                ? FileProvider.getUriForFile(S_SecondSplashActivity.this, getPackageName() + ".provider", f)
                : Uri.fromFile(f));
        startActivity(Intent.createChooser(sendIntent, "Share Image using"));
    }

    /**
     * Does nothing when the field is null or the ad has not finished loading.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Offline path that rebuilds the promoted list from cached JSON. ac_link and privacy_link
     * overwrite the AppConfig values only when non-empty; otherwise the earlier values stay. An
     * empty cache, a missing "data" array or malformed JSON all reach the final line and hide the
     * section.
     */
    private void loadSplashJson() {

        String splashJson = AppConfig.getCachedJson(this, "splash_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject jsonObject = new JSONObject(splashJson);

                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link")))
                    AppConfig.acLink = jsonObject.optString("ac_link");

                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link")))
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                if (jsonArray.length() != 0) {
                    AppConfig.splashApps = appListFetcher.parseApps(jsonArray);
                } else {
                    AppConfig.splashApps = new ArrayList<>();
                }

                showAppList(AppConfig.splashApps);

                // Returns early on success so the hide step below only runs when no list could be
                // built.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        moreAppsLayout.setVisibility(View.GONE);

    }

    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With network, it fetches the more-apps list and loads the native ad. It requests the splash
     * list only if none is held yet, then shows cached more-apps right away when present,
     * otherwise fetches again. Without network it falls back to loadSplashJson.
     */
    public void loadAds() {
        if (AppConfig.isNetworkAvailable(this)) {
            fetchMoreApps();
            loadNativeAd((LinearLayout) findViewById(R.id.fl_ad), (CardView) findViewById(R.id.cv_native_ad), (LinearLayout) findViewById(R.id.native_ad_container));
            if (AppConfig.splashApps.size() <= 0) {
                fetchSplashApps();
            }
            if (AppConfig.moreApps.size() > 0) {
                showAppList(AppConfig.moreApps);
            } else {
                fetchMoreApps();
            }
        } else {
            loadSplashJson();
        }
    }

    /**
     * Each loaded ad inflates a fresh ad layout that replaces whatever the container held. The
     * listener shows or hides both the card and its wrapper together, so a failed load leaves no
     * empty frame.
     */
    public void loadNativeAd(final LinearLayout rl_native_ad, final CardView cv_native_ad, final LinearLayout native_ad_container) {

        AdLoader.Builder builder = new AdLoader.Builder(S_SecondSplashActivity.this,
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
                rl_native_ad.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cv_native_ad.setVisibility(View.VISIBLE);
                rl_native_ad.setVisibility(View.VISIBLE);
            }
        }).build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Privacy needs both network and a privacyLink, and more-apps needs a non-empty list and an
     * acLink; otherwise each shows a toast.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_rate:
                rateApp();
                break;
            case R.id.iv_share:
                shareApp();
                break;
            case R.id.iv_privacy:
                if (AppConfig.isNetworkAvailable(this) && AppConfig.privacyLink != null) {
                    intent = new Intent(S_SecondSplashActivity.this, S_WebActivity.class);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Please Check Internet Connection", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            case R.id.iv_more:
                if (AppConfig.moreApps.size() > 0 && AppConfig.acLink != null) {
                    showMoreAppsDialog(AppConfig.moreApps);
                } else {
                    Toast toast = Toast.makeText(S_SecondSplashActivity.this, "Something went wrong. Try after some time.", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            case R.id.iv_start:
                // The next screen is started before the interstitial is shown, so the ad appears
                // above it and closing the ad reveals that screen.
                startActivity(new Intent(S_SecondSplashActivity.this, Pip_listActivity.class));
                showInterstitialAd();
                break;
            case R.id.iv_creation:
                intent = new Intent(S_SecondSplashActivity.this, S_MyCreationActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no title, fullscreen leaves the screen no status bar and no title bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        networkReceiver = new S_NetworkChangeReceiver(this);

        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        loadInterstitialAd(this);
    }

    /**
     * Does not call super. Back always goes through the exit screen, whose result decides in
     * onActivityResult whether this screen closes.
     */
    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(S_SecondSplashActivity.this, S_ExitActivity.class), 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passing RESULT_OK on lets the screen that started this one close as well.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A null list is stored as an empty one, so the size checks in loadAds and onClick never see
     * null.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> appList, boolean isSplash) {
        if (isSplash) {
            AppConfig.splashApps = (appList == null) ? new ArrayList<>() : appList;
        } else {
            AppConfig.moreApps = (appList == null) ? new ArrayList<>() : appList;
            showAppList(AppConfig.moreApps);
        }
    }
}
