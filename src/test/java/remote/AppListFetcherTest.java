package remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
    static final String JSON = "{\"status\":true,\"ac_link\":\"https://example.org/account\","
            + "\"privacy_link\":\"https://example.org/privacy\",\"data\":["
            + "{\"app_name\":\"Alpha\",\"app_icon\":\"https://example.org/a.png\",\"app_link\":\"https://example.org/a\"},"
            + "{\"app_name\":\"Beta\",\"app_icon\":\"https://example.org/b.png\",\"app_link\":\"https://example.org/b\"}]}";

    private HttpServer server;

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
        AppConfig.acLink = null;
        AppConfig.privacyLink = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            byte[] body = JSON.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Fetches and waits for the answer on the main thread. */
    static ListenerActivity fetch(String url, boolean isMoreApp) throws InterruptedException {
        ListenerActivity activity = Robolectric.buildActivity(ListenerActivity.class).setup().get();
        new AppListFetcher().fetchApps(activity, url, isMoreApp);
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.called && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the listener was answered", activity.called);
        return activity;
    }

    @Test
    public void aListComesBackWithItsFlagCachedUnderItsKeyWithTheLinks() throws Exception {
        ListenerActivity more = fetch(url("/apps"), true);
        assertTrue(more.isMoreApp);
        assertEquals(2, more.apps.size());
        assertEquals("Beta", more.apps.get(1).getAppName());
        assertEquals("https://example.org/b.png", more.apps.get(1).getIconUrl());
        assertEquals("https://example.org/b", more.apps.get(1).getAppLink());
        assertEquals(JSON, AppConfig.getCachedJson(more, "exit_json"));
        assertEquals("", AppConfig.getCachedJson(more, "splash_json"));
        assertEquals("https://example.org/account", AppConfig.acLink);
        assertEquals("https://example.org/privacy", AppConfig.privacyLink);

        ListenerActivity splash = fetch(url("/apps"), false);
        assertFalse(splash.isMoreApp);
        assertEquals(JSON, AppConfig.getCachedJson(splash, "splash_json"));
    }

    @Test
    public void aBadAddressOrAServerErrorComesBackAsNull() throws Exception {
        ListenerActivity hidden = fetch("3984A7D2C172A8C06DCB894DEE006E85", true);
        assertNull(hidden.apps);
        assertTrue(hidden.isMoreApp);

        ListenerActivity broken = fetch(url("/broken"), false);
        assertNull(broken.apps);
        assertEquals("", AppConfig.getCachedJson(broken, "splash_json"));
        assertNull(AppConfig.acLink);
    }
}
