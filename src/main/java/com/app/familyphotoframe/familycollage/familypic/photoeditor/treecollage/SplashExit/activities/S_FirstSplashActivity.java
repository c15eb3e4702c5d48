/*
 * First splash screen: it asks for storage permissions at launch, shows a three-column grid of
 * promoted apps and leads on to the second splash screen. When online, refresh runs a one-time
 * remote config task and fetches the splash list. If no more-apps list is held yet, it also
 * fetches that list, which the exit screen later reuses. Fetch results come back through
 * onAppsLoaded into AppConfig.splashApps and AppConfig.moreApps. When offline, the grid is filled
 * from the cached splash JSON. refresh is called by the receiver registered in onResume and by the
 * refresh button.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.Receiver.S_NetworkChangeReceiver;

import tasks.RemoteConfigTask;
import config.AppConfig;
import crypto.StringCrypto;
import adapters.AppListAdapter;
import models.AppInfo;
import remote.AppListFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S_FirstSplashActivity extends AppCompatActivity implements AppListFetcher.AppListListener, View.OnClickListener {
    private RecyclerView.LayoutManager layoutManager;
    private LinearLayout noInternetView;
    private AppListAdapter appAdapter;
    private RecyclerView appList;
    private S_NetworkChangeReceiver networkReceiver;
    private AppListFetcher repository;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private int launchCount;
    /**
     * Holds a copy of the gm preference. It is empty before the first run, "0" until the remote
     * config task has been started, and "1" after that.
     */
    private String gmStatus;

    /**
     * If the permission is not yet granted, adds it to the list and returns whether Android would
     * show a rationale for it. Returns true when the permission is already granted or the API
     * level is below 23. A false result therefore means the permission is missing and no rationale
     * applies, as on a first request.
     */
    private boolean addMissingPermission(List<String> permissionList, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }

        return true;
    }

    /**
     * Builds one request for every storage permission still missing, using request code 111, which
     * onRequestPermissionsResult checks for.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> permissionList = new ArrayList<String>();
            final List<String> permissionNeeded = new ArrayList<String>();

            if (!addMissingPermission(permissionList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionNeeded.add("Read Storage");

            if (!addMissingPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionNeeded.add("Write Storage");

            // When both permissions are already granted, no dialog is shown.
            if (permissionList.size() > 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 111);
            }
        }
    }

    /**
     * Decrypts a fixed encrypted endpoint string and fetches with flag false, so the result lands
     * in the splash branch of onAppsLoaded.
     */
    private void fetchSplashApps() {
        String urlApps = StringCrypto.decrypt("3984A7D2C172A8C06DCB894DEE006E85DC0BD1FC1A9DEB6B659A50D5468FCE4AD31DEB395D2154E2010794D4131D6A4C");
        repository.fetchApps(S_FirstSplashActivity.this, urlApps, false);
    }

    /**
     * Fetches with flag true, so the result is stored as AppConfig.moreApps and not shown on this
     * screen.
     */
    private void fetchMoreApps() {
        String urlApps = StringCrypto.decrypt("3984A7D2C172A8C06DCB894DEE006E85E8B46A8D64B613B09F25C68C162CACA312B9CF546CE7495BCFFDCC2F0EE44C1B");
        repository.fetchApps(S_FirstSplashActivity.this, urlApps, true);
    }


    /**
     * The order when online is: remote config check, then splash fetch, then the more-apps fetch
     * only if AppConfig.moreApps is empty. A held splash list is shown at once; otherwise another
     * splash fetch is started. Both AppConfig lists must be non-null, since size() is called on
     * them directly.
     */
    public void refresh() {
        if (AppConfig.isNetworkAvailable(S_FirstSplashActivity.this)) {
            recordLaunchAndFetch(S_FirstSplashActivity.this.getResources().getString(R.string.app_name));
            fetchSplashApps();
            if (AppConfig.moreApps.size() <= 0) {
                fetchMoreApps();
            }

            if (AppConfig.splashApps.size() > 0) {
                showAppList(AppConfig.splashApps);
            } else {
                fetchSplashApps();
            }

        } else {
            loadSplashConfig();
        }
    }

    /**
     * Item width is a third of the screen, matching the three grid columns; for example, a 1080 px
     * wide screen gives 360 px items. An empty list swaps the grid for the offline view.
     */
    private void showAppList(ArrayList<AppInfo> apps) {
        if (apps.size() > 0) {
            appList.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            appAdapter = new AppListAdapter(this, R.layout.s_applist_item, apps, S_FirstSplashActivity.this.getResources().getDisplayMetrics().widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            appList.setAdapter(appAdapter);
            appList.setItemAnimator(new DefaultItemAnimator());
        } else {
            appList.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline path using the cached splash JSON, with no status check, unlike the exit screen.
     * Non-empty links overwrite the AppConfig values. A non-empty data array is shown but is not
     * stored in AppConfig.splashApps. An empty array, an empty cache or a JSONException leaves the
     * grid unchanged; the exception is only logged.
     */
    private void loadSplashConfig() {
        String jsonString = AppConfig.getCachedJson(S_FirstSplashActivity.this, "splash_json");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject obj = new JSONObject(jsonString);

                if (obj.optString("ac_link") != null && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                    AppConfig.acLink = obj.optString("ac_link");
                }
                if (obj.optString("privacy_link") != null && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                    AppConfig.privacyLink = obj.optString("privacy_link");
                }

                JSONArray array = obj.getJSONArray("data");
                if (array.length() != 0) {
                    showAppList(repository.parseApps(array));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses a private preferences file named after the package. On the first run the gm key is
     * missing, so "0" is written. While gm is "0" and a connection exists, RemoteConfigTask starts
     * with the app name and gm becomes "1", so later calls skip the task. If starting the task
     * throws, the exception is swallowed before gm changes, and the task is tried again on the
     * next refresh.
     */
    private void recordLaunchAndFetch(String appName) {
        prefs = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        gmStatus = prefs.getString("gm", "");

        if (launchCount == 0 && gmStatus.equals("")) { // First Time
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // commit writes before returning, and the stored value is then read back into
            // gmStatus.
            editor.commit();
            gmStatus = prefs.getString("gm", ""); // Again Reload

        }
        if (AppConfig.isNetworkAvailable(S_FirstSplashActivity.this)) {
            try {
                if (gmStatus.equals("0")) {
                    new RemoteConfigTask(getApplicationContext()).execute(appName);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception exception) {

            }

        }
    }

    /**
     * With flag false, the result is stored as the splash list and shown. With flag true, it is
     * only stored as the more-apps list for the exit screen. In both branches a null or empty
     * result becomes a new empty list, which keeps the AppConfig lists non-null for refresh.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isMoreApp) {
        if (!isMoreApp) {
            if (apps != null && apps.size() > 0) {
            } else {
                apps = new ArrayList<AppInfo>();
            }
            AppConfig.splashApps = apps;
            showAppList(AppConfig.splashApps);
        } else {
            if (apps != null && apps.size() > 0) {
            } else {
                apps = new ArrayList<AppInfo>();
            }
            AppConfig.moreApps = apps;
        }
    }

    /**
     * Back is swallowed on this screen; the get-started button is the way forward.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing here removes this screen from the back stack, so back from the second
            // splash screen does not return to it.
            case R.id.ll_getstart:
                S_FirstSplashActivity.this.startActivity(new Intent(S_FirstSplashActivity.this, S_SecondSplashActivity.class));
                finish();
                break;

            case R.id.iv_refresh:
                Toast.makeText(this, " Found", Toast.LENGTH_SHORT).show();
                // refresh only runs with a connection, so this path never loads the cached splash
                // JSON.
                if (AppConfig.isNetworkAvailable(S_FirstSplashActivity.this)) {
                    refresh();
                } else {
                    Toast.makeText(S_FirstSplashActivity.this, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);
        repository = new AppListFetcher();

        // requestStoragePermissions also checks the API level internally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestStoragePermissions();

        // The grid is set up here but stays empty until refresh runs from the receiver or the
        // refresh button.
        noInternetView = findViewById(R.id.no_internet);
        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(S_FirstSplashActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, so exactly one receiver is registered while the screen is in the
        // foreground.
        unregisterReceiver(networkReceiver);
    }

    /**
     * Both storage permissions start as granted in the map, so a permission left out of the
     * request because it was already held counts as granted. The actual results then overwrite
     * those defaults. Example: if only WRITE was requested and then denied, READ stays granted,
     * WRITE becomes denied, and the screen shows a toast and finishes.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {

            case 111:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Relies on permissions and grantResults sharing the same indexes.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                boolean permissionNeeded = perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
                if (permissionNeeded) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage & Microphone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
                break;

            // Request codes other than 111 are left to the superclass.
            default:
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates a new receiver bound to this screen on each resume, matching the unregister in
        // onPause.
        networkReceiver = new S_NetworkChangeReceiver(S_FirstSplashActivity.this);
        registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }


}
