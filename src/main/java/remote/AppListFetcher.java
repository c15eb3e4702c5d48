/*
 * Downloads a promotion list over HTTP on a new thread and caches the raw JSON in AppConfig's
 * preferences. It copies non-empty ac_link and privacy_link values into AppConfig's static fields
 * and parses the "data" array into AppInfo objects. The list, or null on any failure, is posted to
 * the main looper and handed to the calling activity, which must also implement AppListListener. A
 * failure can come after the cache and links are already updated, for example when "data" is
 * missing.
 */
package remote;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import config.AppConfig;
import models.AppInfo;

/**
 * Fetches a promotion list: {"status":…, "ac_link":…, "privacy_link":…, "data":[{"app_name":…,
 * "app_icon":…, "app_link":…}]}. The JSON is cached for the offline screens, under "exit_json" for
 * the "more apps" list (flag true) and "splash_json" otherwise.
 */
public class AppListFetcher {

    public interface AppListListener {
        /** apps is null when the fetch failed; isMoreApp is the flag fetchApps was given. */
        void onAppsLoaded(ArrayList<AppInfo> apps, boolean isMoreApp);
    }

    /** Downloads off the main thread and answers the listener on it. */
    public <A extends Activity & AppListListener> void fetchApps(final A activity, final String url, final boolean isMoreApp) {
        // The handler is bound to the main looper, not the caller's thread, so the callback runs
        // on the UI thread whichever thread called fetchApps.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppInfo> apps = null;
                try {
                    String json = download(url);
                    JSONObject object = new JSONObject(json);
                    // Caching happens as soon as the body parses as a JSON object, before the
                    // links and data are read. A body without a "data" array is therefore still
                    // cached while the listener receives null.
                    AppConfig.setCachedJson(activity, isMoreApp ? "exit_json" : "splash_json", json);
                    if (!TextUtils.isEmpty(object.optString("ac_link"))) {
                        AppConfig.acLink = object.optString("ac_link");
                    }
                    if (!TextUtils.isEmpty(object.optString("privacy_link"))) {
                        AppConfig.privacyLink = object.optString("privacy_link");
                    }
                    apps = parseApps(object.getJSONArray("data"));
                } catch (Exception e) {
                    // Any exception, whether from the network, parsing or a missing "data" array,
                    // gives the listener null rather than a partial list.
                    apps = null;
                }
                final ArrayList<AppInfo> result = apps;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.onAppsLoaded(result, isMoreApp);
                    }
                });
            }
        }).start();
    }

    /**
     * Items that are not JSON objects are skipped, and missing fields become empty strings through
     * optString, so an entry with no name still yields an AppInfo. An empty array gives an empty
     * list, not null.
     */
    public ArrayList<AppInfo> parseApps(JSONArray data) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.optJSONObject(i);
            if (app != null) {
                apps.add(new AppInfo(app.optString("app_name"), app.optString("app_icon"), app.optString("app_link")));
            }
        }
        return apps;
    }

    private static String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Connecting and reading each time out after 10 seconds. The resulting exception
            // reaches fetchApps' catch and becomes a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, such as 204 or 404, is thrown as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs in finally, so the connection is released after both success and failure.
            connection.disconnect();
        }
    }
}
