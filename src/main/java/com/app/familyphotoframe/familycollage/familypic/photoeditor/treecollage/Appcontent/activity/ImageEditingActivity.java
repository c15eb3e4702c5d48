/*
 * Runs the collage editing screen. It shows a collage fragment picked from the static category and
 * index in Pip_listActivity, lets the user lay text and picture stickers over frm_Main, and saves
 * a snapshot of that layer as a JPEG before opening S_ShareActivity. State is shared through
 * static fields: EditorState holds the picked photo paths, the text bitmap and the opacity;
 * Pip_listActivity holds the chosen category and layout; currentSticker and stickers track the
 * overlays. onCreate calls initViews, which chooses the fragment and the list adapter. Tab taps
 * open AddTextActivity or the sticker dialog, and their results become StickerViews added to
 * mainLayer. Saving first checks that every photo slot the layout needs has a path, then captures
 * mainLayer, writes it to external storage and only then moves on.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import adapters.PipListAdapter;
import adapter.StickerGridAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.ClearListener;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.HorizontalListView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.StickerView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_ShareActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import editor.EditorState;
import config.AppConfig;

import app.collage.Collage31Fragment;
import app.collage.Collage32Fragment;
import app.collage.Collage41Fragment;
import app.collage.Collage42Fragment;
import app.collage.Collage43Fragment;
import app.collage.Collage44Fragment;
import app.collage.Collage45Fragment;
import app.collage.Collage46Fragment;
import app.collage.Collage47Fragment;
import app.collage.Collage51Fragment;
import app.collage.Collage52Fragment;
import app.collage.Collage53Fragment;
import app.collage.Collage54Fragment;
import app.collage.Collage55Fragment;
import app.collage.Collage56Fragment;
import app.collage.Collage57Fragment;
import app.collage.Collage61Fragment;
import app.collage.Collage62Fragment;
import app.collage.Collage63Fragment;
import app.collage.Collage81Fragment;

@SuppressLint("WrongConstant")
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    public static boolean editMode;
    /**
     * Absolute path of the last JPEG written by saveBitmapToFile. It is null again after a write
     * that threw, and saveCollage reads it to decide whether to open the share screen.
     */
    public static String outputFilePath;
    /**
     * The one sticker currently in edit mode, or null before any sticker is added. It is static so
     * the static deselectListener can reach it. Nothing in this class sets it back to null, so
     * once it is set it stays non-null here.
     */
    public static StickerView currentSticker;
    public static ArrayList<String> imagePaths = new ArrayList<>();
    // Set by NewEditActivity on save; a collage fragment applies the edit only while it is true.
    public static boolean hasPendingEdit;

    private ImageView backArrow;
    /**
     * The frm_Main container. It holds the collage fragment and also receives every sticker view,
     * so one capture of it gets both.
     */
    FrameLayout mainLayer;
    private FrameLayout stickerLayer;
    private LinearLayout overviewLayout;
    private LinearLayout textLayout;
    private LinearLayout stickerLayout;

    /**
     * Horizontal list of layouts for the current category. The Frame tab toggles it, while the
     * Text and Sticker tabs always hide it.
     */
    private HorizontalListView pipList;
    /**
     * Loading card, shown for one second after each layout pick in pipList.
     */
    private CardView progressCard;
    private ImageView frameImage;
    private ImageView originalImage;
    private ImageView tickMark;


    /**
     * Built in setupListAdapter for categories 2, 3 and 7. A tap in pipList updates its selected
     * index.
     */
    private PipListAdapter pipAdapter;

    /**
     * Drawable ids behind the sticker grid, rebuilt each time the dialog opens. A grid position
     * indexes straight into this list.
     */
    private ArrayList<Integer> stickerIds;
    private StickerGridAdapter stickerAdapter;

    ImageView frameIcon;
    TextView frameLabel;
    ImageView textIcon;
    TextView textLabel;
    ImageView stickerIcon;
    TextView stickerLabel;

    /**
     * Replaced on every onResume and set to null once the ad closes or fails to load, so readers
     * must check for null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Sticker views in the order they were added. onBringToFront moves an entry to the end of this
     * list, and onDelete removes it from both this list and mainLayer.
     */
    private ArrayList<View> stickers = new ArrayList<>();


    // Takes the edit state away from the current sticker
    public static ClearListener deselectListener = new ClearListener() {
        @Override
        public void onDeselect() {
            // The null check lets other classes call this before any sticker exists.
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
        }
    };
    /**
     * Holds the last transaction made by replaceFragmentInContainer; each call overwrites it.
     */
    FragmentTransaction ft;

    /* ------------------------------------------------------------------
     *  Navigation & result handling
     * ------------------------------------------------------------------ */

    @Override
    public void onBackPressed() {
        // Resetting all photo paths before quitting
        EditorState.imagePath1 = "";
        EditorState.imagePath2 = "";
        EditorState.imagePath3 = "";
        EditorState.imagePath4 = "";
        EditorState.imagePath5 = "";
        EditorState.imagePath6 = "";
        EditorState.imagePath7 = "";
        EditorState.imagePath8 = "";
        EditorState.imagePath9 = "";
        // The check methods treat any non-empty path as a filled slot, so clearing all nine before
        // leaving stops old photos from counting toward the next collage. imagePath9 is cleared
        // too, although no layout here checks it.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A request-code-3 result is passed up as this screen's own OK result, so the screen that
        // started this one sees it.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
        }

        // Request code 111 is the one used when starting AddTextActivity from the Text tab. That
        // activity is expected to leave its bitmap in EditorState.textBitmap, which must be
        // non-null here.
        if (resultCode == RESULT_OK && requestCode == 111) {
            // Result from AddTextActivity → create new sticker from current bitmap
            final StickerView newSticker = new StickerView(this);

            // Apply the chosen alpha to the text bitmap
            EditorState.textBitmap = applyAlphaMask(
                    EditorState.textBitmap,
                    EditorState.opacity
            );

            // Use a scaled version of the bitmap
            EditorState.textBitmap = Bitmap.createScaledBitmap(
                    EditorState.textBitmap,
                    EditorState.textBitmap.getWidth() * 2,
                    EditorState.textBitmap.getHeight() * 2,
                    false
            );

            // The sticker gets the masked, doubled bitmap. For example, a 150×40 text bitmap at
            // opacity 128 ends up 300×80 at about half its former alpha, scaled without filtering
            // because the last argument is false.
            newSticker.setBitmap(EditorState.textBitmap);

            // Configure operation listener for this sticker
            newSticker.setOperationListener(new StickerView.OperationListener() {
                // currentSticker is dereferenced without a check. It is non-null here because
                // onStickerSelected sets it when this sticker is added.
                @Override
                public void onSelected(StickerView sticker) {
                    // Deselect previous
                    currentSticker.setInEdit(false);
                    currentSticker = sticker;
                    sticker.setInEdit(true);
                }

                @Override
                public void onBringToFront(StickerView sticker) {
                    // Nothing happens if the sticker is already last. Otherwise it moves to the
                    // end: for [A, B, C], a call for B gives [A, C, B]. Only the stickers list is
                    // reordered here.
                    int index = stickers.indexOf(sticker);
                    if (index == stickers.size() - 1) return;

                    StickerView removed = (StickerView) stickers.remove(index);
                    stickers.add(stickers.size(), removed);
                }

                @Override
                public void onDelete() {
                    // The captured newSticker, not a parameter, names the view to drop, so each
                    // listener can only delete its own sticker.
                    stickers.remove(newSticker);
                    mainLayer.removeView(newSticker);
                }
            });

            // These full-size params are the ones addView passes below, and passing params to
            // addView replaces whatever the view already carried.
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            );
            // The 200×200 centred params set here are overwritten by addView, so the sticker view
            // ends up spanning all of mainLayer.
            newSticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

            mainLayer.addView(newSticker, containerParams);
            stickers.add(newSticker);
            // Makes the new sticker current and takes edit mode from the previous one, which also
            // keeps currentSticker non-null for the onSelected callback above.
            onStickerSelected(newSticker);
        }
    }

    /* ------------------------------------------------------------------
     *  Click handler
     * ------------------------------------------------------------------ */

    @Override
    public void onClick(View v) {
        // The ids here are the views that initViews registered with this activity as their click
        // listener.
        switch (v.getId()) {

            case R.id.back:
                onBackPressed();
                break;

            case R.id.ll_overview:
                // "Frame" tab selected
                selectTab(frameIcon, frameLabel);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                // The Frame tab toggles the layout list rather than only showing it, so a second
                // tap hides it again.
                if (pipList.getVisibility() == View.VISIBLE) {
                    pipList.setVisibility(View.GONE);
                } else {
                    pipList.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_text:
                // "Text" tab selected
                selectTab(textIcon, textLabel);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                pipList.setVisibility(View.GONE);
                // The result comes back in onActivityResult under code 111, where it becomes a
                // text sticker.
                startActivityForResult(new Intent(this, AddTextActivity.class), 111);
                break;

            case R.id.frm_Main:
                // Tapping empty region takes the edit state from the current sticker
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                break;

            case R.id.ll_sticker:
                // "Sticker" tab selected
                selectTab(stickerIcon, stickerLabel);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                pipList.setVisibility(View.GONE);
                // The dialog adds the chosen sticker itself; nothing comes back to this method.
                showStickerDialog();
                break;

            case R.id.save:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                // The layout index decides how many EditorState paths must be filled. For example,
                // index 12 falls in 9 to 15, so checkFiveImages needs paths 1 to 5. An index
                // outside 0 to 19 matches no branch, so the tap only takes edit mode off the
                // current sticker.
                int idx = Pip_listActivity.selectedIndex;
                if (idx == 0 || idx == 1) {
                    // 3-photo layouts
                    checkThreeImages();
                } else if (idx == 2 || idx == 3 || idx == 4 || idx == 5
                        || idx == 6 || idx == 7 || idx == 8) {
                    // 4-photo layouts
                    checkFourImages();
                } else if (idx == 9 || idx == 10 || idx == 11 || idx == 12
                        || idx == 13 || idx == 14 || idx == 15) {
                    // 5-photo layouts
                    checkFiveImages();
                } else if (idx == 16 || idx == 17 || idx == 18) {
                    // 6-photo layouts
                    checkSixImages();
                } else if (idx == 19) {
                    // 8-photo layout
                    checkEightImages();
                }
                break;

            default:
                break;
        }
    }

        /* ------------------------------------------------------------------
                 *  User feedback / validation
                 * ------------------------------------------------------------------ */

        private void checkThreeImages() {
            // Each path must be non-null. An empty string means that slot has no photo yet, and a
            // single empty slot blocks saving.
            if (!EditorState.imagePath1.equals("")
                    && !EditorState.imagePath2.equals("")
                    && !EditorState.imagePath3.equals("")) {
                // All three slots are set, so the capture and write go ahead.
                saveCollage();
            } else {
                // The toast uses the application context; the tap leaves everything else as it
                // was.
                Toast.makeText(getApplication(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same rule as checkThreeImages, extended to paths 1 to 4. The && chain stops at the first
         * empty slot.
         */
        private void checkFourImages() {
            if (!EditorState.imagePath1.equals("")
                    && !EditorState.imagePath2.equals("")
                    && !EditorState.imagePath3.equals("")
                    && !EditorState.imagePath4.equals("")) {
                saveCollage();
            } else {
                Toast.makeText(getApplication(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same rule for paths 1 to 5, used by layout indices 9 to 15.
         */
        private void checkFiveImages() {
            if (!EditorState.imagePath1.equals("")
                    && !EditorState.imagePath2.equals("")
                    && !EditorState.imagePath3.equals("")
                    && !EditorState.imagePath4.equals("")
                    && !EditorState.imagePath5.equals("")) {
                saveCollage();
            } else {
                Toast.makeText(getApplication(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same rule for paths 1 to 6, used by layout indices 16 to 18.
         */
        private void checkSixImages() {
            if (!EditorState.imagePath1.equals("")
                    && !EditorState.imagePath2.equals("")
                    && !EditorState.imagePath3.equals("")
                    && !EditorState.imagePath4.equals("")
                    && !EditorState.imagePath5.equals("")
                    && !EditorState.imagePath6.equals("")) {
                saveCollage();
            } else {
                Toast.makeText(getApplication(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same rule for paths 1 to 8, used only by layout index 19. imagePath9 is not part of the
         * check.
         */
        private void checkEightImages() {
            if (!EditorState.imagePath1.equals("")
                    && !EditorState.imagePath2.equals("")
                    && !EditorState.imagePath3.equals("")
                    && !EditorState.imagePath4.equals("")
                    && !EditorState.imagePath5.equals("")
                    && !EditorState.imagePath6.equals("")
                    && !EditorState.imagePath7.equals("")
                    && !EditorState.imagePath8.equals("")) {
                saveCollage();
            } else {
                Toast.makeText(getApplication(), "Please Select Image..", Toast.LENGTH_SHORT).show();
            }
        }


    /* ------------------------------------------------------------------
     *  UI setup
     * ------------------------------------------------------------------ */

    /** Finds all views and attaches listeners. */
    private void initViews() {
        backArrow = findViewById(R.id.back);
        // Every view that gets this activity as its listener is handled by id in onClick.
        backArrow.setOnClickListener(this);

        tickMark = findViewById(R.id.save);
        tickMark.setOnClickListener(this);

        // The card is only made visible or hidden by the pipList tap handler below.
        progressCard = findViewById(R.id.llProgress);

        frameIcon = findViewById(R.id.iv_frame);
        frameLabel = findViewById(R.id.tv_frame);

        textIcon = findViewById(R.id.iv_txt);
        textLabel = findViewById(R.id.tv_txt);

        stickerIcon = findViewById(R.id.iv_sticker);
        stickerLabel = findViewById(R.id.tv_sticker);

        overviewLayout = findViewById(R.id.ll_overview);
        overviewLayout.setOnClickListener(this);

        textLayout = findViewById(R.id.ll_text);
        textLayout.setOnClickListener(this);

        mainLayer = findViewById(R.id.frm_Main);
        // Tapping the container itself, not a sticker, goes to the frm_Main case and takes edit
        // mode off the current sticker.
        mainLayer.setOnClickListener(this);

        stickerLayout = findViewById(R.id.ll_sticker);
        stickerLayout.setOnClickListener(this);

        // pipList is found before showCollageFragment and setupListAdapter run, since both rely on
        // the category it lists.
        pipList = findViewById(R.id.piplist);

        // When user selects a PiP item, update the selected index and fragment
        pipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Briefly show progress card, then hide
                progressCard.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressCard.setVisibility(View.GONE);
                    }
                }, 1000L);

                // Pass the selected index to the adapter and refresh it
                pipAdapter.setSelectedIndex(position);
                // The adapter redraws so the highlighted item follows the tap.
                pipAdapter.notifyDataSetChanged();

                // Check which category was clicked, then update selectedIndex & fragment
                switch (Pip_listActivity.selectedCategory) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        // For categories 1 to 8, the list position becomes the layout index.
                        // showCollageFragment then swaps layouts only for category 2. Any other
                        // category leaves the index unchanged.
                        Pip_listActivity.selectedIndex = position;
                        showCollageFragment();
                        break;
                    default:
                        break;
                }
            }
        });

        // The collage fragment is placed before the list adapter is set, so the first screen shows
        // the layout already in Pip_listActivity.selectedIndex.
        originalImage = findViewById(R.id.org_Img);
        // Show the correct collage fragment for the chosen index
        showCollageFragment();

        // The layout's own view ids are looked up here, after the fragment transaction is only
        // queued; that transaction puts its views into frm_Main.
        stickerLayer = findViewById(R.id.fl_Sticker);
        frameImage = findViewById(R.id.Img_Frm);

        // Set up adapter based on which category was chosen
        setupListAdapter();

        // initExtras has no body, so this call changes nothing.
        initExtras();
    }

    /** Sets the PiP list adapter for the chosen category. */
    private void setupListAdapter() {
        // Categories 2, 3 and 7 build a new adapter from the matching id list in Pip_listActivity.
        // Cases 1, 4, 5, 6 and 8 attach whatever pipAdapter already holds. Any other category
        // attaches nothing.
        switch (Pip_listActivity.selectedCategory) {
            case 1:
                pipList.setAdapter(pipAdapter);
                break;
            case 2:
                pipAdapter = new PipListAdapter(ImageEditingActivity.this, Pip_listActivity.treeDrawableIds);
                pipList.setAdapter(pipAdapter);
                break;
            case 3:
                pipAdapter = new PipListAdapter(ImageEditingActivity.this, Pip_listActivity.cachedThumbIds);
                pipList.setAdapter(pipAdapter);
                break;
            case 4:
            case 5:
            case 6:
                pipList.setAdapter(pipAdapter);
                break;
            case 7:
                pipAdapter = new PipListAdapter(ImageEditingActivity.this, Pip_listActivity.cachedPictureIds);
                pipList.setAdapter(pipAdapter);
                break;
            case 8:
                pipList.setAdapter(pipAdapter);
                break;
        }
    }

    /** Intentionally empty. */
    private void initExtras() {}

    /* ---------- tab highlight ---------- */

    /**
     * Highlights the selected tab (icon + label) and unhighlights all others.
     */
    private void selectTab(ImageView icon, TextView label) {
        // Unhighlight all tabs
        frameIcon.setColorFilter(getResources().getColor(R.color.white));
        // Each pair is reset to white first, so at most one tab keeps the highlight colour.
        frameLabel.setTextColor(getResources().getColor(R.color.white));

        textIcon.setColorFilter(getResources().getColor(R.color.white));
        textLabel.setTextColor(getResources().getColor(R.color.white));

        stickerIcon.setColorFilter(getResources().getColor(R.color.white));
        stickerLabel.setTextColor(getResources().getColor(R.color.white));

        // Highlight the chosen tab
        icon.setColorFilter(getResources().getColor(R.color.selecter_color));
        // This runs after the reset, so the passed pair ends up in selecter_color even though it
        // was one of the three just whitened.
        label.setTextColor(getResources().getColor(R.color.selecter_color));
    }

    /* ---------- misc. helpers ---------- */

    /**
     * Scales the bitmap's alpha by the given value (0–255).
     */
    public Bitmap applyAlphaMask(Bitmap original, int alpha) {
        // Canvas needs a mutable bitmap, so an immutable input is copied to ARGB_8888. A mutable
        // input is changed in place. Callers must use the returned bitmap, as onActivityResult
        // does.
        if (!original.isMutable()) {
            original = original.copy(Bitmap.Config.ARGB_8888, true);
        }

        // Create a canvas to draw onto the mutable bitmap
        Canvas canvas = new Canvas(original);

        // Color carrying only the alpha value in its top byte
        int colorWithAlpha = (alpha & 0xFF) << 24;

        // DST_IN keeps the bitmap's pixels, multiplied by that alpha
        canvas.drawColor(colorWithAlpha, PorterDuff.Mode.DST_IN);
        // DST_IN multiplies each pixel's alpha by alpha/255. With 128, an opaque pixel drops to
        // about 128 and a pixel at 200 drops to about 100. The & 0xFF keeps only the low byte, so
        // 300 acts as 44.
        return original;
    }
    /**
     * Captures the current mainLayer (with all sticker overlays) into a Bitmap
     * for the "Share" action.
     */
    private Bitmap buildViewBitmap(FrameLayout viewToCapture) {
        // The size comes from the view's current layout. createBitmap throws on a width or height
        // of zero, so this must run after layout, as it does when called from the save tap.
        Bitmap result = Bitmap.createBitmap(
                viewToCapture.getWidth(),
                viewToCapture.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(result);
        // draw renders the view and all its children, so the result holds the collage fragment and
        // every sticker added to mainLayer.
        viewToCapture.draw(canvas);
        return result;
    }

    /**
     * Loads an image path into the view; content paths are resized to 700×700
     * with a placeholder, other paths are loaded as files.
     */
    public static void loadImageInto(Context context, String path, ImageView view) {
        // Any path that contains the text "content" takes the URI branch. A null path throws here.
        boolean isContent = path.contains("content");
        RequestManager loader = Glide.with(context);
        RequestBuilder<Drawable> request;
        if (isContent) {
            request = loader.load(path);
            // Content URIs are decoded at no more than 700×700, and the plus drawable shows until
            // loading ends.
            request = request.override(700, 700);
            request = request.placeholder(R.drawable.plus);
        } else {
            // Other strings are read as file-system paths and wrapped as file URIs for Glide.
            request = loader.load(Uri.fromFile(new File(path)));
        }
        // Glide ties the request to the context passed in and fills the view when loading ends.
        request.into(view);
    }

    /** Loads the interstitial ad; called from onResume(). */
    private void loadInterstitialAd(final Context ctx) {
        // Each call builds a fresh ad and drops the reference to the previous one.
        interstitialAd = new InterstitialAd(ctx);
        interstitialAd.setAdUnitId(ctx.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the field after close stops showInterstitialAd from showing the same ad
                // again.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On a failed load the field is cleared too, so showInterstitialAd's null check
                // skips it.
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

    /* ------------------------------------------------------------------
     *  Lifecycle methods
     * ------------------------------------------------------------------ */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        // initViews runs first because it finds the views and commits the first collage fragment.
        initViews();         // Find views, set listeners, choose fragment
        setAppTitle();       // Pass the app name to EditorState
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, so coming back from the share screen loads a new ad for the
        // next save.
        loadInterstitialAd(ImageEditingActivity.this);  // Pre-load an interstitial ad
    }

    /* ------------------------------------------------------------------
     *  Collage “Save” (Tick) handling
     * ------------------------------------------------------------------ */

    private void saveCollage() {
        // Build a Bitmap snapshot of mainLayer → overall “collage + stickers”
        Bitmap collageWithOverlays = buildViewBitmap(mainLayer);

        // Keep it in AppConfig.sharedBitmap and save it to a file
        saveBitmapToFile(AppConfig.sharedBitmap = collageWithOverlays);
        // The snapshot is stored in AppConfig.sharedBitmap before the write, so it stays there
        // even when this branch returns with a toast.
        if (outputFilePath == null) {
            Toast.makeText(getApplication(), "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }

        // Move to “share” screen
        startActivity(new Intent(ImageEditingActivity.this, S_ShareActivity.class));

        // Show interstitial ad (if loaded)
        showInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // The paths stay while the photos show, so coming back from the share screen can save
        // again; the share screen's home finishes this screen, and the next collage starts empty.
        if (isFinishing()) {
            EditorState.imagePath1 = "";
            EditorState.imagePath2 = "";
            EditorState.imagePath3 = "";
            EditorState.imagePath4 = "";
            EditorState.imagePath5 = "";
            EditorState.imagePath6 = "";
            EditorState.imagePath7 = "";
            EditorState.imagePath8 = "";
            EditorState.imagePath9 = "";
        }
        // The paths are cleared before the base class tears down.
        super.onDestroy();
    }

    /** Saves a Bitmap to external storage under “…/<app name>/timestamp.jpg”. */
    private void saveBitmapToFile(Bitmap bm) {
        // The folder is named after the app_name string, directly under external storage.
        File dir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + getResources().getString(R.string.app_name)
        );
        // mkdirs returns false when the folder already exists, so its result is ignored. A folder
        // that can't be created shows up as an exception from FileOutputStream below.
        dir.mkdirs();

        // The name is a timestamp to the second, so two saves in the same second get the same name
        // and the second overwrites the first.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imagePath = fileName + ".jpg";

        File imageFile = new File(dir, imagePath);
        imageFile.renameTo(imageFile);

        // Remember the saved file's path
        outputFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getResources().getString(R.string.app_name)
                + "/" + imagePath;

        // Any exception from opening, compressing or closing goes to the catch below.
        try {
            OutputStream out = new FileOutputStream(imageFile);
            // JPEG at quality 100 keeps no alpha channel, so any transparent area of the capture
            // is not kept as transparent.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // Add to Android's media library
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(imageFile)
            ));
        } catch (Exception e) {
            // A failed write names no file, so the caller stays here instead of going on to the
            // share screen.
            outputFilePath = null;
            // The stack trace is only printed; the caller learns of the failure through the null
            // path.
            e.printStackTrace();
        }
    }

    /* ------------------------------------------------------------------
     *  Sticker selection logic
     * ------------------------------------------------------------------ */

    /** Puts the given sticker in edit mode and takes edit mode from any previously selected sticker. */
    private void onStickerSelected(StickerView selectedSticker) {
        // Clearing the previous sticker first means only one sticker is in edit mode at a time.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = selectedSticker;
        // Edit mode is set after the swap, so the new sticker is the one recorded as current.
        selectedSticker.setInEdit(true);
    }

        /* ------------------------------------------------------------------
                 *  Collage Fragment loading logic
                 * ------------------------------------------------------------------ */

        /**
         * Loads the collage Fragment for selectedIndex; only category 2 swaps fragments.
         */
        private void showCollageFragment() {
            // For a category other than 2, newFragment stays null and nothing is replaced.
            Fragment newFragment = null;
            String tag = "";

            // Only category 2 swaps fragments. Every other category leaves whatever frm_Main
            // already shows.
            switch (Pip_listActivity.selectedCategory) {
                case 2:
                    // Load the appropriate collage fragment by Pip_listActivity.selectedIndex
                    switch (Pip_listActivity.selectedIndex) {
                        // Indices 0 to 19 map one to one onto the fragment classes, and each tag
                        // names its fragment in the fragment manager.
                        case 0:
                            newFragment = new Collage31Fragment();
                            tag = "Collage_3_1";
                            break;

                        case 1:
                            newFragment = new Collage32Fragment();
                            tag = "Collage_3_2";
                            break;

                        case 2:
                            newFragment = new Collage41Fragment();
                            tag = "Collage_4_1";
                            break;

                        case 3:
                            newFragment = new Collage42Fragment();
                            tag = "Collage_4_2";
                            break;

                        case 4:
                            newFragment = new Collage43Fragment();
                            tag = "Collage_4_3";
                            break;

                        case 5:
                            newFragment = new Collage44Fragment();
                            tag = "Collage_4_4";
                            break;

                        case 6:
                            newFragment = new Collage45Fragment();
                            tag = "Collage_4_5";
                            break;

                        case 7:
                            newFragment = new Collage46Fragment();
                            tag = "Collage_4_6";
                            break;

                        case 8:
                            newFragment = new Collage47Fragment();
                            tag = "Collage_4_7";
                            break;
                        case 9:
                            newFragment = new Collage51Fragment();
                            tag = "Collage_5_1";
                            break;

                        case 10:
                            newFragment = new Collage52Fragment();
                            tag = "Collage_5_2";
                            break;

                        case 11:
                            newFragment = new Collage53Fragment();
                            tag = "Collage_5_3";
                            break;

                        case 12:
                            newFragment = new Collage54Fragment();
                            tag = "Collage_5_4";
                            break;

                        case 13:
                            newFragment = new Collage55Fragment();
                            tag = "Collage_5_5";
                            break;
                        case 14:
                            newFragment = new Collage56Fragment();
                            tag = "Collage_5_6";
                            break;
                        case 15:
                            newFragment = new Collage57Fragment();
                            tag = "Collage_5_7";
                            break;

                        case 16:
                            newFragment = new Collage61Fragment();
                            tag = "Collage_6_1";
                            break;
                        case 17:
                            newFragment = new Collage62Fragment();
                            tag = "Collage_6_2";
                            break;
                        case 18:
                            newFragment = new Collage63Fragment();
                            tag = "Collage_6_3";
                            break;
                        case 19:
                            newFragment = new Collage81Fragment();
                            tag = "Collage_8_1";
                            break;
                        default:
                            // An index outside 0 to 19 returns before any transaction, so the
                            // current fragment stays.
                            return;
                    }
                    // Reached only after a known index, so the fragment passed on is never null.
                    replaceFragmentInContainer(newFragment, tag);
                    break;

                default:
                    break;
            }
        }

        /**
         * Replaces the content of R.id.frm_Main with the provided fragment.
         */
        private void replaceFragmentInContainer(Fragment fragment, String tag) {
            // This uses the framework fragment manager, matching the android.app.Fragment type of
            // the collage classes.
            ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.frm_Main, fragment, tag);
            // commit only queues the swap, which runs later on the main thread. It is called from
            // onCreate and from list taps, both before the state is saved.
            ft.commit();
        }

    /* ------------------------------------------------------------------
     *  Advertising helpers
     * ------------------------------------------------------------------ */

    /** Shows the interstitial ad if it’s loaded. */
    private void showInterstitialAd() {
        // The null check covers both an ad that closed or failed and one that was never loaded.
        // isLoaded covers an ad still loading.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /** Passes the app name to EditorState.setAppName(...). */
    private void setAppTitle() {
        // The app_name string is handed to EditorState once, during onCreate.
        String appName = getResources().getString(R.string.app_name);
        EditorState.setAppName(appName);
    }

    /* ------------------------------------------------------------------
     *  Stickers Dialog + Grid
     * ------------------------------------------------------------------ */

    /**
     * Shows a full‐screen translucent dialog displaying a grid of sticker images.
     * On tapping a sticker, we add it to mainLayer and make it the “current” sticker.
     */
    public void showStickerDialog() {
        // A new dialog is built on each Sticker tap, using a translucent theme.
        final Dialog dialog = new Dialog(ImageEditingActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        // Make the default dialog background transparent
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        // A tap outside closes the dialog without adding a sticker.
        dialog.setCanceledOnTouchOutside(true);

        // Close button inside sticker dialog
        ImageView btnClose = dialog.findViewById(R.id.back_dialog);
        // The close button only dismisses; no sticker is added.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        GridView stickerGrid = dialog.findViewById(R.id.gridStickerList);
        // A new list each time, so the adapter and the click listener below read the list built
        // for this dialog.
        stickerIds = new ArrayList<>();

        // --- Add all drawable IDs for available stickers ---
        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
        stickerIds.add(R.drawable.s26);
        stickerIds.add(R.drawable.s27);
        // The ids jump from s27 to s29, so from position 27 on, the grid position is two below the
        // drawable number; position 27 is s29. The list holds 39 ids in all.
        stickerIds.add(R.drawable.s29);
        stickerIds.add(R.drawable.s30);
        stickerIds.add(R.drawable.s31);
        stickerIds.add(R.drawable.s32);
        stickerIds.add(R.drawable.s33);
        stickerIds.add(R.drawable.s34);
        stickerIds.add(R.drawable.s35);
        stickerIds.add(R.drawable.s36);
        stickerIds.add(R.drawable.s37);
        stickerIds.add(R.drawable.s38);
        stickerIds.add(R.drawable.s39);
        stickerIds.add(R.drawable.s40);

        // The adapter gets the same list the click listener indexes, so positions match.
        stickerAdapter = new StickerGridAdapter(ImageEditingActivity.this, stickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 1) Create a new StickerView for this drawable
                final StickerView newSticker = new StickerView(ImageEditingActivity.this);
                // The sticker is decoded from the resource at the device's density.
                Bitmap stickerBitmap = BitmapFactory.decodeResource(
                        getResources(),
                        stickerIds.get(position)
                );
                newSticker.setBitmap(stickerBitmap);

                // 2) Hook up its operation listener
                newSticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onSelected(StickerView sticker) {
                        // Same rule as the text sticker's listener: currentSticker was set when
                        // this sticker was added.
                        currentSticker.setInEdit(false);
                        currentSticker = sticker;
                        sticker.setInEdit(true);
                    }

                    @Override
                    public void onDelete() {
                        stickers.remove(newSticker);
                        mainLayer.removeView(newSticker);
                    }

                    @Override
                    public void onBringToFront(StickerView sticker) {
                        // Same reorder as the text sticker: for [A, B, C], a call for B gives [A,
                        // C, B].
                        int idx = stickers.indexOf(sticker);
                        if (idx == stickers.size() - 1) return;
                        StickerView s = (StickerView) stickers.remove(idx);
                        stickers.add(stickers.size(), s);
                    }
                });

                // 3) Centered layout params; addView uses the full-size ones
                FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                );
                // As with text stickers, these 200×200 params are replaced when addView passes
                // parentParams.
                newSticker.setLayoutParams(new FrameLayout.LayoutParams(
                        200, 200, Gravity.CENTER
                ));

                // The sticker is added on top of the fragment and earlier stickers, and it is
                // recorded in stickers for delete and reorder.
                mainLayer.addView(newSticker, parentParams);
                stickers.add(newSticker);

                // 4) Make it “current” so that it is in edit mode
                onStickerSelected(newSticker);

                // Dismissing after adding means each opening of the dialog adds at most one
                // sticker.
                dialog.dismiss();
            }
        });

        // Listeners are attached before show, so the first tap is already handled.
        dialog.show();
    }

}
