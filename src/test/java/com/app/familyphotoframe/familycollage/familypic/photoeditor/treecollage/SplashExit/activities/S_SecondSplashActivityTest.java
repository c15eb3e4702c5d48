/*
 * Tests the home screen. Start and creations open their screens, share sends a banner image
 * through the FileProvider with the store link, rate opens the market, and privacy opens a web
 * page only online with a link set. More shows one fetched app in a dialog, the promoted row shows
 * or hides with the app list, and back opens the exit screen for a result. click() returns what a
 * tap started, or null when it started nothing, which lets tests assert that a toast was shown
 * instead.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.Pip_listActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.PromotionServer;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import config.AppConfig;
import remote.AppListFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class S_SecondSplashActivityTest {
    private S_SecondSplashActivity home;

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    private void open() {
        home = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent it returns, so two clicks in a row each
        // see only their own intent.
        return shadowOf(home).getNextStartedActivity();
    }

    private void fetchMoreApps() throws Exception {
        try (PromotionServer server = new PromotionServer()) {
            new AppListFetcher().fetchApps(home, server.url("/apps"), false);
            // The wait stays inside the try, so the server answers until both apps are in
            // AppConfig.moreApps.
            Screens.waitFor(() -> AppConfig.moreApps.size() == 2);
        }
    }

    @Test
    public void startOpensTheTreePickerAndCreationsTheSavedCollages() {
        open();
        assertEquals(Pip_listActivity.class.getName(), click(R.id.iv_start).getComponent().getClassName());
        assertEquals(S_MyCreationActivity.class.getName(), click(R.id.iv_creation).getComponent().getClassName());
    }

    @Test
    public void shareSendsTheBannerThroughTheFileProviderWithTheStoreLink() {
        open();
        Intent chooser = click(R.id.iv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the store address built from this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out through the package's ".provider" authority, and its file in the
        // external cache must be written and not empty.
        assertEquals(home.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(new java.io.File(home.getExternalCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void rateOpensTheMarketOrSaysThereIsNone() {
        open();
        Intent market = click(R.id.iv_rate);
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), market.getData());

        // Once activities are checked, starting an intent that no activity resolves fails, so rate
        // starts nothing and shows the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.iv_rate));
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyOpensThePolicyOnlyOnlineWithALink() {
        Screens.online(true);
        open();
        // Online but with no privacy link, the tap only shows a toast.
        assertNull(click(R.id.iv_privacy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        AppConfig.privacyLink = "https://example.org/privacy";
        Intent web = click(R.id.iv_privacy);
        // The started page puts a WebView as the first child of its content view and loads the
        // link into it.
        S_WebActivity page = Screens.start(web);
        WebView shown = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/privacy", shadowOf(shown).getLastLoadedUrl());

        Screens.online(false);
        // Offline, even with a link set, privacy starts nothing.
        assertNull(click(R.id.iv_privacy));
    }

    @Test
    public void moreShowsOneOfTheFirstSixAppsWhoseDownloadOpensItsLink() throws Exception {
        open();
        home.findViewById(R.id.iv_more).performClick();
        // Before any fetch the app list is empty, so more only shows this toast.
        assertEquals("Something went wrong. Try after some time.", ShadowToast.getTextOfLatestToast());

        fetchMoreApps();
        home.findViewById(R.id.iv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String name = ((TextView) dialog.findViewById(R.id.tv_dialog_app_name)).getText().toString();
        // Which of the two apps shows is not fixed, so either name passes, and the link checked
        // below follows the name shown.
        assertTrue(name.equals("Alpha") || name.equals("Beta"));
        dialog.findViewById(R.id.btn_dialog_download).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals("https://example.org/" + (name.equals("Alpha") ? "a" : "b"), view.getDataString());
        // Download opens the app's link and also closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void thePromotedRowShowsTheListOrHides() throws Exception {
        Screens.online(false);
        open();
        Screens.connectivityChanged();
        // Offline with no apps, the promoted row is gone; after the fetch it shows with both apps.
        assertEquals(View.GONE, home.findViewById(R.id.ll_moreapps).getVisibility());

        fetchMoreApps();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_moreapps).getVisibility());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_splash_apps)).getAdapter().getItemCount());
    }

    @Test
    public void onlineTheNativeAdCardHidesAsNoAdLoads() {
        Screens.online(true);
        open();
        Screens.connectivityChanged();
        Screens.idleFor(100);
        // Online, no ad loads in the test, so after 100 ms both the ad card and its frame are
        // gone.
        assertEquals(View.GONE, home.findViewById(R.id.cv_native_ad).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fl_ad).getVisibility());
    }

    @Test
    public void backOpensTheExitScreenWhoseOkClosesHome() {
        open();
        home.onBackPressed();
        // Back starts the exit screen for a result with request code 3, and a RESULT_OK answer
        // finishes home.
        ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(S_ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(3, exit.requestCode);
        shadowOf(home).receiveResult(exit.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }
}
