/*
 * Gallery of images the app has saved. It reads the folder named after the app on external
 * storage, keeps image files over 1 KB, and shows them in reverse name order in a three-column
 * grid. An empty view appears instead when nothing is found. Two adaptive banner ads are loaded
 * into fixed containers. All of this happens once in onCreate; both buttons simply go back.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adapters.CreationListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class S_MyCreationActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout noImageView;
    RecyclerView creationList;
    CreationListAdapter creationAdapter;
    /**
     * File paths handed to the adapter and filled by collectImagePaths; onCreate clears the list
     * before scanning.
     */
    public ArrayList<String> creationPaths = new ArrayList<String>();

    /**
     * Scans only the top level of the folder. Matching is by case-sensitive substring, so any name
     * that contains .jpg, .png or .jpeg anywhere qualifies. listFiles returns null when the folder
     * is missing or unreadable, and then the list stays empty.
     */
    private void collectImagePaths(File path) {
        File myFiles[] = path.listFiles();
        if (myFiles != null) {
            for (int i = myFiles.length - 1; i >= 0; i--) {
                String path1 = myFiles[i].toString();
                File file = new File(path1);

                if (file.length() > 1024) { // Removing The Files Whose Size Is Smaller Than 1 KB
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        creationPaths.add(path1);
                    }
                }
                System.out.println(path1);
            }

            Collections.sort(creationPaths);        // Sort paths in reverse name order
            Collections.reverse(creationPaths);

        } else {
            System.out.println("Empty Folder");
        }

    }

    /**
     * Creates a banner in the given container and sizes it to the screen width in dp, which is
     * width pixels divided by density. For example, 1080 px at density 2.75 gives 392 dp, from
     * which the SDK picks an anchored adaptive size for the current orientation. The size is set
     * before loadAd, which the ad view needs.
     */
    private void loadAdBanner(FrameLayout adview_container) {
        AdView adBanner = new AdView(this);
        adBanner.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adview_container.addView(adBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adBanner.setAdSize(adSize);
        adBanner.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share the same action and leave the screen through onBackPressed.
        switch (v.getId()) {

            case R.id.btn_createnew:
                onBackPressed();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_my_creation);
        // Installs a VM policy built with no checks, which replaces any StrictMode VM policy set
        // earlier for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        loadAdBanner(findViewById(R.id.adview_container_adbanner1));
        loadAdBanner(findViewById(R.id.adview_container_adbanner2));

        // Retrieve All Saved Images//Creations From Folder
        creationPaths.clear();
        // The folder path is the external storage root plus the app name string from resources.
        collectImagePaths(new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/"));

        noImageView = findViewById(R.id.no_image);
        // The empty view depends only on the scan result; the grid itself is still set up even
        // when the list is empty.
        if (creationPaths.size() == 0) {
            noImageView.setVisibility(View.VISIBLE);
        } else {
            noImageView.setVisibility(View.GONE);
        }

        creationList = findViewById(R.id.rv_mycreation);
        creationList.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(S_MyCreationActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        creationList.setLayoutManager(mLayoutManager);
        creationAdapter = new CreationListAdapter(S_MyCreationActivity.this, creationPaths);
        creationList.setAdapter(creationAdapter);

    }
}
