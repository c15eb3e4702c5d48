/*
 * Exit screen that shows a four-column grid of promoted apps and a slide-in dialog for leaving the
 * app. When online, refresh first shows any list already held in AppConfig.moreApps, then fetches
 * a new one through AppListFetcher, which reports back to onAppsLoaded. When offline, it rebuilds
 * the list from the cached exit JSON instead. refresh runs when the receiver registered in
 * onResume reports a connectivity change, or when the refresh button is tapped with a connection.
 * Clicks cover leaving, staying, opening the account link and retrying the load.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.Receiver.S_NetworkChangeReceiver;

import config.AppConfig;
import crypto.StringCrypto;
import adapters.AppListAdapter;
import models.AppInfo;
import remote.AppListFetcher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S_ExitActivity extends AppCompatActivity implements AppListFetcher.AppListListener, View.OnClickListener {
    private LinearLayout noInternetView;
    private FrameLayout exitDialog;
    private LinearLayout exitDialogClick;
    private AppListFetcher repository;
    private AppListAdapter appAdapter;
    private RecyclerView appList;
    private S_NetworkChangeReceiver networkReceiver;

    /**
     * Finds the views and gives the list a vertical four-column grid. It must run after
     * setContentView, because findViewById searches the inflated layout.
     */
    private void initViews() {
        noInternetView = findViewById(R.id.no_internet);
        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(S_ExitActivity.this, 4, LinearLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);

        exitDialog = findViewById(R.id.exit_dialog);
        exitDialogClick = findViewById(R.id.exit_dialog_click);
        exitDialog.setSelected(true);
    }

    /**
     * Opens AppConfig.acLink in whatever app handles ACTION_VIEW. An empty link, or any exception
     * such as no app being able to handle it, ends in the same connection toast instead.
     */
    private void openAcLink() {
        try {
            if (AppConfig.acLink != null && !AppConfig.acLink.equals("")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.acLink));
                startActivity(i);
            } else {
                Toast.makeText(S_ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(S_ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks one of two fixed encrypted endpoint strings by the flag, decrypts it and starts a
     * fetch. The result comes back to onAppsLoaded with the same flag, and only the true case is
     * acted on there.
     */
    private void requestAds(boolean isMoreApp) {
        String urlApps = StringCrypto.decrypt(isMoreApp
                ? "3984A7D2C172A8C06DCB894DEE006E85E8B46A8D64B613B09F25C68C162CACA312B9CF546CE7495BCFFDCC2F0EE44C1B"
                : "3984A7D2C172A8C06DCB894DEE006E85DC0BD1FC1A9DEB6B659A50D5468FCE4AD31DEB395D2154E2010794D4131D6A4C");
        repository.fetchApps(this, urlApps, isMoreApp);
    }

    /**
     * A non-empty list shows the grid and hides the offline view. An empty list hides the grid,
     * shows the offline view and slides the exit dialog in, so the user can still leave.
     */
    private void showAppList(ArrayList<AppInfo> apps) {
        if (apps.size() > 0) {
            appList.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);

            if (apps.size() > 0) {
            } else {
                exitDialog.setVisibility(View.VISIBLE);
                exitDialog.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
                findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
            }

            // Each item is a quarter of the screen width and wraps its height. Example: 1080 px
            // wide gives 270 px items.
            appAdapter = new AppListAdapter(this, R.layout.s_applist_item, apps, S_ExitActivity.this.getResources().getDisplayMetrics().widthPixels / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            appList.setAdapter(appAdapter);


        } else {
            appList.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline path that reads the cached exit JSON. When its status is true, it copies any
     * non-empty links into AppConfig and shows the data array. A missing status or data key throws
     * JSONException, which is only logged and leaves the screen unchanged. A false status also
     * changes nothing. With no cache at all, only the exit dialog is brought up.
     */
    private void loadAppsFromJson() {
        String jsonString = AppConfig.getCachedJson(S_ExitActivity.this, "exit_json");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                boolean status = obj.getBoolean("status");
                if (status) {
                    // An empty or missing link keeps the value AppConfig already held.
                    if (obj.optString("ac_link") != null && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                        AppConfig.acLink = obj.optString("ac_link");
                    }
                    if (obj.optString("privacy_link") != null && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                        AppConfig.privacyLink = obj.optString("privacy_link");
                    }
                    JSONArray array = obj.getJSONArray("data");
                    // An empty data array still stores an empty list, so later refresh calls see
                    // size 0 and keep the offline view.
                    if (array.length() != 0) {
                        AppConfig.moreApps = repository.parseApps(array);
                        showAppList(AppConfig.moreApps);
                        noInternetView.setVisibility(View.GONE);
                    } else {
                        AppConfig.moreApps = new ArrayList<AppInfo>();
                        showAppList(AppConfig.moreApps);
                        noInternetView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing the held list first keeps the grid filled while the new fetch runs; onAppsLoaded
     * then replaces it. AppConfig.moreApps must be non-null here, since size() is called on it
     * directly.
     */
    public void refresh() {
        if (AppConfig.isNetworkAvailable(S_ExitActivity.this)) {
            if (AppConfig.moreApps.size() > 0) {
                showAppList(AppConfig.moreApps);
                noInternetView.setVisibility(View.GONE);
            } else {
                noInternetView.setVisibility(View.VISIBLE);
            }
            requestAds(true);
        } else {
            loadAppsFromJson();
        }
    }


    /**
     * Ignores results for the splash list. A null result is stored as an empty list, which keeps
     * AppConfig.moreApps non-null for refresh; showAppList then brings up the exit dialog.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isMoreApp) {
        if (!isMoreApp) return;
        if (apps != null) {
            AppConfig.moreApps = apps;
            noInternetView.setVisibility(View.GONE);
        } else {
            AppConfig.moreApps = new ArrayList<AppInfo>();
            noInternetView.setVisibility(View.VISIBLE);
        }
        showAppList(AppConfig.moreApps);
    }

    /**
     * super is not called, so back never closes this screen directly. It only reveals the exit
     * dialog when that dialog is hidden, which leaves the dialog's buttons as the way out.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog.getVisibility() == View.GONE) {
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Starts the thank-you screen, then falls through to exit_no because there is no
            // break, so this screen finishes as well.
            case R.id.exit_yes:
                S_ExitActivity.this.startActivity(new Intent(S_ExitActivity.this, S_ThankyouActivity.class));
            case R.id.exit_no:
                finish();
                break;

            case R.id.exit_more:
                // Requires both a connection and a non-null link; openAcLink separately handles an
                // empty link.
                if (AppConfig.isNetworkAvailable(S_ExitActivity.this) && AppConfig.acLink != null) {
                    openAcLink();
                } else {
                    Toast.makeText(S_ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_refresh:
                // refresh only runs with a connection. Offline, this shows a toast rather than
                // falling back to the cached JSON.
                if (AppConfig.isNetworkAvailable(S_ExitActivity.this)) {
                    refresh();
                } else {
                    Toast.makeText(S_ExitActivity.this, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    /**
     * requestWindowFeature must come before setContentView. The fetcher is created here so it
     * exists before the receiver or the refresh button can call refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        repository = new AppListFetcher();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver created in the matching onResume. Each resume then registers a
        // fresh receiver, and none stays registered while the screen is paused.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new S_NetworkChangeReceiver(S_ExitActivity.this);
        registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
