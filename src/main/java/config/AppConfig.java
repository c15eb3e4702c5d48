/*
 * Holds process-wide promotion state in public static fields, checks connectivity, and stores
 * promotion JSON in the private "app_config" preferences file. getInstance creates a single
 * instance on first call under the class lock. That instance carries no state of its own, so
 * callers read and write the static fields and call the static helpers directly.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import models.AppInfo;

/**
 * What the screens share: the promotion lists and links, the last saved collage, the network
 * state and the promotion JSON cached for offline use.
 */
public class AppConfig {
    private static final String PREFS = "app_config";
    private static AppConfig instance;

    public static String acLink;
    public static String privacyLink;
    public static ArrayList<AppInfo> moreApps = new ArrayList<>();
    public static ArrayList<AppInfo> splashApps = new ArrayList<>();
    public static Bitmap sharedBitmap;

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network. It
     * returns true only when the active network reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getCachedJson(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setCachedJson(Context context, String key, String json) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight after this call already sees the new value.
        prefs(context).edit().putString(key, json).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
