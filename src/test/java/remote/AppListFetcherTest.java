/*
 * Tests AppListFetcher against a local PromotionServer. fetch builds a listener activity, calls
 * fetchApps and waits until onAppsLoaded has run, so the assertions read the recorded list and
 * flag. The isMoreApp flag picks the cache key: true stores the raw response under exit_json, and
 * false stores it under splash_json. A good response also sets AppConfig's static account and
 * privacy links. A bad address or a server error reaches the listener with a null list, caches
 * nothing and leaves the links null.
 */
package remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.PromotionServer;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import java.util.ArrayList;

import config.AppConfig;
import models.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListFetcherTest {
    private PromotionServer server;

    /**
     * Stands in for the screen that receives the list; its fields keep the last callback so the
     * test can read them after waiting.
     */
    public static class ListenerActivity extends Activity implements AppListFetcher.AppListListener {
        boolean called;
        ArrayList<AppInfo> apps;
        boolean isMoreApp;

        @Override
        public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isMoreApp) {
            called = true;
            this.apps = apps;
            this.isMoreApp = isMoreApp;
        }
    }

    @Before
    public void startServer() throws Exception {
        Screens.freshProcess();
        server = new PromotionServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static ListenerActivity fetch(String url, boolean isMoreApp) throws InterruptedException {
        // The activity is fully set up first because it serves as both the context and the
        // listener.
        ListenerActivity activity = Robolectric.buildActivity(ListenerActivity.class).setup().get();
        new AppListFetcher().fetchApps(activity, url, isMoreApp);
        // The callback arrives later, so this blocks until it sets called; without the wait the
        // fields would still be empty.
        Screens.waitFor(() -> activity.called);
        return activity;
    }

    @Test
    public void aListComesBackWithItsFlagCachedUnderItsKeyWithTheLinks() throws Exception {
        ListenerActivity more = fetch(server.url("/apps"), true);
        assertTrue(more.isMoreApp);
        assertEquals(2, more.apps.size());
        assertEquals("Beta", more.apps.get(1).getAppName());
        assertEquals("http://127.0.0.1:1/b.png", more.apps.get(1).getIconUrl());
        assertEquals("https://example.org/b", more.apps.get(1).getAppLink());
        assertEquals(PromotionServer.JSON, AppConfig.getCachedJson(more, "exit_json"));
        // Only the key for the flag is written, so splash_json stays empty after a more-apps
        // fetch.
        assertEquals("", AppConfig.getCachedJson(more, "splash_json"));
        assertEquals("https://example.org/account", AppConfig.acLink);
        assertEquals("https://example.org/privacy", AppConfig.privacyLink);

        ListenerActivity splash = fetch(server.url("/apps"), false);
        assertFalse(splash.isMoreApp);
        assertEquals(PromotionServer.JSON, AppConfig.getCachedJson(splash, "splash_json"));
    }

    @Test
    public void aBadAddressOrAServerErrorComesBackAsNull() throws Exception {
        // An address that is not a URL still reaches the listener, with apps null and the flag
        // passed through unchanged.
        ListenerActivity hidden = fetch("3984A7D2C172A8C06DCB894DEE006E85", true);
        assertNull(hidden.apps);
        assertTrue(hidden.isMoreApp);

        ListenerActivity broken = fetch(server.url("/broken"), false);
        assertNull(broken.apps);
        assertEquals("", AppConfig.getCachedJson(broken, "splash_json"));
        // A failed fetch leaves the account link unset.
        assertNull(AppConfig.acLink);
    }
}
