/*
 * Tests the first splash screen. On opening it asks for both storage permissions, and any denial
 * closes it with a toast. Online, a connectivity broadcast runs a one-time config step, recorded
 * as "1" under "gm" in the package-named preferences, and tries to fetch the lists. Offline it
 * fills its three-column promoted list from the cached "splash_json" entry, or shows the
 * no-internet view. Each test resets shared state first, and sets connectivity before opening.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.PromotionServer;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class S_FirstSplashActivityTest {
    private S_FirstSplashActivity screen;

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    private void open() {
        screen = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
    }

    private RecyclerView appList() {
        return screen.findViewById(R.id.rvApplist);
    }

    private boolean noInternetShown() {
        return screen.findViewById(R.id.no_internet).getVisibility() == View.VISIBLE;
    }

    @Test
    public void itAsksForTheMissingStoragePermissionsAndADenialClosesIt() {
        open();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Request code 111 must come back in onRequestPermissionsResult, and the two permissions
        // are asked for in this order.
        assertEquals(111, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // Both results granted keep the screen open; a single denial among them is enough to
        // finish it.
        screen.onRequestPermissionsResult(111, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(screen.isFinishing());
        screen.onRequestPermissionsResult(111, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage"));
    }

    @Test
    public void onlineItRunsTheConfigTaskOnceAndFetchesTheLists() throws Exception {
        Screens.online(true);
        open();
        // The list reference is kept, so the wait can notice moreApps being replaced by a new
        // list, which marks the fetch attempt as done, whatever its contents.
        java.util.ArrayList<models.AppInfo> before = AppConfig.moreApps;
        Screens.connectivityChanged();
        // The first online broadcast stores "1"; a second broadcast leaves it at "1", so the step
        // runs once however often connectivity changes.
        assertEquals("1", screen.getSharedPreferences(screen.getPackageName(), 0).getString("gm", ""));
        Screens.connectivityChanged();
        assertEquals("1", screen.getSharedPreferences(screen.getPackageName(), 0).getString("gm", ""));
        // the hidden addresses fail as offline: no list comes, and the no-internet view stays
        Screens.waitFor(() -> AppConfig.moreApps != before);
        // 500 ms more lets any work posted after the list swap run before the views are checked.
        Screens.idleFor(500);
        assertTrue(noInternetShown());
        assertEquals(View.GONE, appList().getVisibility());
    }

    @Test
    public void aFetchedSplashListShowsInThreeColumns() throws Exception {
        Screens.online(false);
        open();
        try (PromotionServer server = new PromotionServer()) {
            // Passing false fills AppConfig.splashApps and gives three columns, where the exit
            // screen's true gives four.
            new remote.AppListFetcher().fetchApps(screen, server.url("/apps"), false);
            Screens.waitFor(() -> appList().getVisibility() == View.VISIBLE);
        }
        assertEquals(2, appList().getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) appList().getLayoutManager()).getSpanCount());
        assertEquals(2, AppConfig.splashApps.size());
        assertFalse(noInternetShown());
    }

    @Test
    public void offlineItShowsTheCachedSplashAppsInThreeColumns() {
        Screens.online(false);
        // The cache is written before opening, so the first broadcast already reads it.
        AppConfig.setCachedJson(org.robolectric.RuntimeEnvironment.getApplication(), "splash_json", PromotionServer.JSON);
        open();
        Screens.connectivityChanged();
        assertEquals(View.VISIBLE, appList().getVisibility());
        assertEquals(2, appList().getAdapter().getItemCount());
        assertFalse(noInternetShown());
        assertEquals("https://example.org/privacy", AppConfig.privacyLink);
        // Offline, the config step never runs, so "gm" keeps the default given here, the empty
        // string.
        assertEquals("", screen.getSharedPreferences(screen.getPackageName(), 0).getString("gm", ""));
    }

    @Test
    public void offlineWithNoUsableCacheItShowsTheNoInternetView() {
        Screens.online(false);
        open();
        Screens.connectivityChanged();
        assertTrue(noInternetShown());

        // A cache with status true but no data array still counts as unusable, so the no-internet
        // view stays.
        AppConfig.setCachedJson(screen, "splash_json", "{\"status\":true}");
        Screens.connectivityChanged();
        assertTrue(noInternetShown());
        assertEquals(View.GONE, appList().getVisibility());
    }

    @Test
    public void refreshOfflineSaysSo() {
        Screens.online(false);
        open();
        // Offline, refresh only shows this toast.
        screen.findViewById(R.id.iv_refresh).performClick();
        assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
    }
}
