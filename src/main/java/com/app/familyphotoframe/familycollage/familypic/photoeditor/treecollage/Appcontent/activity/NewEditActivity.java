/*
 * Lets the user edit one picture and hands the result back to the screen that opened it. The
 * picture comes from EditorState.pendingBitmap and is shown in previewImage. The user can change
 * it with the effect thumbnails, brightness, rotation, a mirror flip, a gallery pick, and stickers
 * or text. Stickers and text are StickerViews added to mainFrame and listed in stickerViews, and
 * at most one of them, activeSticker, is in edit mode. Saving takes edit mode off that sticker,
 * renders mainFrame, crops it to its non-transparent area and writes a JPEG. The activity then
 * sets EditorState.pendingPath and ImageEditingActivity.hasPendingEdit, returns RESULT_OK and
 * finishes. onCreate must run bindViews before anything else touches the fields, because every
 * view field is null until then.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import adapter.StickerGridAdapter;
import editor.ColorFilters;
import editor.EditorState;
import editor.EffectFilters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.StickerView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({"WrongConstant"})
public class NewEditActivity extends AppCompatActivity implements View.OnClickListener {
    // Holds the full path of the file from the last save, or null if that write failed. It is
    // static, so one value is shared by all instances of this activity, and the save branch of
    // onClick reads it right after saveBitmap returns.
    public static String savedImagePath = null;
    // The container that cropToContent renders and saves, so anything added to it, such as each
    // StickerView, ends up in the saved image. A tap on its empty area takes the active sticker
    // out of edit mode.
    FrameLayout mainFrame;
    LinearLayout galleryTab;
    CardView brightnessCard;
    // The sticker now in edit mode, or null until the first sticker or text is added. It is
    // switched through setActiveSticker and the onSelected callbacks, and tapping mainFrame clears
    // edit mode but keeps this reference.
    public StickerView activeSticker;

    // Each tab icon and its label below are tinted together by highlightTab, which paints all
    // seven pairs white and then the chosen pair in the selection colour.
    ImageView textIcon;

    ImageView stickerIcon;

    ImageView galleryIcon;

    ImageView brightnessIcon;

    ImageView rotateIcon;

    ImageView flipIcon;

    ImageView effectIcon;

    TextView textLabel;

    TextView stickerLabel;

    TextView galleryLabel;

    TextView brightnessLabel;

    TextView rotateLabel;

    TextView flipLabel;

    TextView effectLabel;

    private ImageView backButton;
    // The thumbnail that restores the unfiltered look. It and the 22 numbered thumbnails below are
    // bound in bindEffectViews and outlined by selectEffect.
    private ImageView effectOriginal;
    private ImageView effectThumb1;
    private ImageView effectThumb10;
    private ImageView effectThumb11;
    private ImageView effectThumb12;
    private ImageView effectThumb13;
    private ImageView effectThumb14;
    private ImageView effectThumb15;
    private ImageView effectThumb16;
    private ImageView effectThumb17;
    private ImageView effectThumb18;
    private ImageView effectThumb19;
    private ImageView effectThumb2;
    private ImageView effectThumb20;
    private ImageView effectThumb21;
    private ImageView effectThumb22;
    private ImageView effectThumb3;
    private ImageView effectThumb4;
    private ImageView effectThumb5;
    private ImageView effectThumb6;
    private ImageView effectThumb7;
    private ImageView effectThumb8;
    private ImageView effectThumb9;
    // Row of effect thumbnails. bindViews hides it and then calls showOverview, so the screen
    // opens with it visible, and it is hidden again whenever the brightness panel is toggled.
    private LinearLayout effectList;
    private StickerGridAdapter stickerAdapter;
    // Drawable ids behind the sticker grid, rebuilt each time the dialog opens. A grid position is
    // used directly as an index into this list, so the two must stay in the same order.
    private ArrayList<Integer> stickerIds;

    private LinearLayout brightnessTab;

    private LinearLayout flipTab;

    private ImageView saveButton;

    // Brightness slider inside brightnessCard. It ranges from 0 to 100, and each change re-filters
    // previewImage through BrightnessChangeListener.
    private SeekBar brightnessSeekBar;
    // True while previewImage is at its unmirrored rotationY (0 at start, 360 after a flip back),
    // meaning the next flip tap will mirror it to 180. Each flip tap inverts this value.
    private boolean isFlipped = true;

    // Every sticker and text view now in mainFrame, in add order. onBringToFront moves an entry to
    // the end, and onDelete removes it.
    private ArrayList<View> stickerViews = new ArrayList<>();
    private ImageView previewImage;

    private LinearLayout overviewTab;
    private LinearLayout stickerTab;

    private LinearLayout textTab;

    private LinearLayout rotateTab;
    // Request code for the gallery pick. pickImage sends it and onActivityResult matches it, so
    // both sides must use this same value.
    private static int pickRequestCode = 1;
    // Which quarter turn the next rotate tap applies: 1 gives 90 degrees, 2 gives 180, 3 gives 270
    // and 4 gives 360. After step 4 the value goes back to 1.
    private int rotationStep = 1;

    // Binds the 23 effect thumbnails (the original plus ef1 to ef22) and routes their clicks to
    // onClick. It then applies the same effect method to each thumbnail that onClick later applies
    // to previewImage when that thumbnail is tapped. It needs the layout from setContentView and
    // is called near the end of bindViews.
    private void bindEffectViews() {
        this.effectOriginal = findViewById(R.id.ef_original);
        this.effectOriginal.setOnClickListener(this);
        this.effectThumb1 = findViewById(R.id.ef1);
        this.effectThumb1.setOnClickListener(this);
        this.effectThumb2 = findViewById(R.id.ef2);
        this.effectThumb2.setOnClickListener(this);
        this.effectThumb3 = findViewById(R.id.ef3);
        this.effectThumb3.setOnClickListener(this);
        this.effectThumb4 = findViewById(R.id.ef4);
        this.effectThumb4.setOnClickListener(this);
        this.effectThumb5 = findViewById(R.id.ef5);
        this.effectThumb5.setOnClickListener(this);
        this.effectThumb6 = findViewById(R.id.ef6);
        this.effectThumb6.setOnClickListener(this);
        this.effectThumb7 = findViewById(R.id.ef7);
        this.effectThumb7.setOnClickListener(this);
        this.effectThumb8 = findViewById(R.id.ef8);
        this.effectThumb8.setOnClickListener(this);
        this.effectThumb9 = findViewById(R.id.ef9);
        this.effectThumb9.setOnClickListener(this);
        this.effectThumb10 = findViewById(R.id.ef10);
        this.effectThumb10.setOnClickListener(this);
        this.effectThumb11 = findViewById(R.id.ef11);
        this.effectThumb11.setOnClickListener(this);
        this.effectThumb12 = findViewById(R.id.ef12);
        this.effectThumb12.setOnClickListener(this);
        this.effectThumb13 = findViewById(R.id.ef13);
        this.effectThumb13.setOnClickListener(this);
        this.effectThumb14 = findViewById(R.id.ef14);
        this.effectThumb14.setOnClickListener(this);
        this.effectThumb15 = findViewById(R.id.ef15);
        this.effectThumb15.setOnClickListener(this);
        this.effectThumb16 = findViewById(R.id.ef16);
        this.effectThumb16.setOnClickListener(this);
        this.effectThumb17 = findViewById(R.id.ef17);
        this.effectThumb17.setOnClickListener(this);
        this.effectThumb18 = findViewById(R.id.ef18);
        this.effectThumb18.setOnClickListener(this);
        this.effectThumb19 = findViewById(R.id.ef19);
        this.effectThumb19.setOnClickListener(this);
        this.effectThumb20 = findViewById(R.id.ef20);
        this.effectThumb20.setOnClickListener(this);
        this.effectThumb21 = findViewById(R.id.ef21);
        this.effectThumb21.setOnClickListener(this);
        this.effectThumb22 = findViewById(R.id.ef22);
        this.effectThumb22.setOnClickListener(this);
        // Render each thumbnail with the effect it selects
        EffectFilters.applyEffectOriginal(this.effectOriginal);
        EffectFilters.applyEffect1(this.effectThumb1);
        EffectFilters.applyEffect2(this.effectThumb2);
        EffectFilters.applyEffect3(this.effectThumb3);
        EffectFilters.applyEffect4(this.effectThumb4);
        EffectFilters.applyEffect5(this.effectThumb5);
        EffectFilters.applyEffect6(this.effectThumb6);
        EffectFilters.applyEffect7(this.effectThumb7);
        EffectFilters.applyEffect8(this.effectThumb8);
        EffectFilters.applyEffect9(this.effectThumb9);
        EffectFilters.applyEffect10(this.effectThumb10);
        EffectFilters.applyEffect11(this.effectThumb11);
        EffectFilters.applyEffect12(this.effectThumb12);
        EffectFilters.applyEffect13(this.effectThumb13);
        EffectFilters.applyEffect14(this.effectThumb14);
        EffectFilters.applyEffect15(this.effectThumb15);
        EffectFilters.applyEffect16(this.effectThumb16);
        EffectFilters.applyEffect17(this.effectThumb17);
        EffectFilters.applyEffect18(this.effectThumb18);
        EffectFilters.applyEffect19(this.effectThumb19);
        EffectFilters.applyEffect20(this.effectThumb20);
        EffectFilters.applyEffect21(this.effectThumb21);
        EffectFilters.applyEffect22(this.effectThumb22);
    }

    // Looks up every view in the layout and attaches listeners. It has to run once, right after
    // setContentView, because onClick, showOverview and highlightTab all dereference these fields.
    private void bindViews() {
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
        this.saveButton = findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        this.textIcon = findViewById(R.id.iv_txt);
        this.textLabel = findViewById(R.id.tv_txt);
        this.stickerIcon = findViewById(R.id.iv_sticker);
        this.stickerLabel = findViewById(R.id.tv_sticker);
        this.galleryIcon = findViewById(R.id.iv_gallery);
        this.galleryLabel = findViewById(R.id.tv_gallery);
        this.brightnessIcon = findViewById(R.id.iv_brightness);
        this.brightnessLabel = findViewById(R.id.tv_brightness);
        this.rotateIcon = findViewById(R.id.iv_Rotate);
        this.rotateLabel = findViewById(R.id.tv_Rotate);
        this.flipIcon = findViewById(R.id.iv_Flip);
        this.flipLabel = findViewById(R.id.tv_Flip);
        this.effectIcon = findViewById(R.id.iv_effect);
        this.effectLabel = findViewById(R.id.tv_effect);
        this.effectList = findViewById(R.id.ll_effect_list);
        // Hidden here, but showOverview a few lines down sets it visible again, so the first frame
        // shows the effect row.
        this.effectList.setVisibility(View.GONE);
        this.overviewTab = findViewById(R.id.ll_overview);
        this.overviewTab.setOnClickListener(this);
        this.textTab = findViewById(R.id.ll_text);
        this.textTab.setOnClickListener(this);
        this.galleryTab = findViewById(R.id.ll_gallery);
        this.galleryTab.setOnClickListener(this);
        this.brightnessCard = findViewById(R.id.ll_seek1);
        this.brightnessSeekBar = findViewById(R.id.seek_brightness);
        // The default maximum is already 100, so progress 10 holds after setMax. The listener is
        // attached on the next line, so this starting value fires no callback and no brightness
        // filter is applied at startup.
        this.brightnessSeekBar.setProgress(10);
        this.brightnessSeekBar.setMax(100);
        this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessChangeListener());
        this.mainFrame = findViewById(R.id.frm_Main);
        this.mainFrame.setOnClickListener(this);
        this.stickerTab = findViewById(R.id.ll_sticker);
        this.stickerTab.setOnClickListener(this);
        this.rotateTab = findViewById(R.id.ll_Rotate);
        this.rotateTab.setOnClickListener(this);
        this.brightnessTab = findViewById(R.id.ll_brightness);
        this.brightnessTab.setOnClickListener(this);
        this.flipTab = findViewById(R.id.ll_Flip);
        this.flipTab.setOnClickListener(this);
        this.previewImage = findViewById(R.id.org_Img);
        // The bitmap is read from the shared EditorState, which the launching screen fills in
        // before starting this activity. Nothing here copies it, so previewImage shows that same
        // object.
        this.previewImage.setImageBitmap(EditorState.pendingBitmap);
        // Order matters here. showOverview needs brightnessCard and effectList, which are bound
        // above, and highlightTab needs all seven icon and label pairs, so it runs last.
        showOverview();
        bindEffectViews();
        highlightTab(this.effectIcon, this.effectLabel);
    }

    // Publishes the app name string resource into EditorState, where other code can read it.
    // onCreate calls it after bindViews.
    private void showAppName() {
        EditorState.setAppName(getResources().getString(R.string.app_name));
    }

    // Renders the frame and crops it to the bounds of its non-transparent pixels
    private Bitmap cropToContent() {
        // The drawing cache is turned on only for this capture. createBitmap copies it before the
        // cache is turned off, because the cached bitmap belongs to the view.
        this.mainFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(this.mainFrame.getDrawingCache());
        // The config is forced to ARGB_8888 so each pixel keeps an alpha channel, and the
        // zero-pixel test below relies on that. This step runs only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        this.mainFrame.setDrawingCacheEnabled(false);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Each bound starts at its largest possible value, and any content pixel can only lower
        // it. top and left start at the full height and width, and the two margins start there
        // too.
        int top = height;
        int bottomMargin = height;
        int left = width;
        int rightMargin = width;
        // This checks every pixel with getPixel, so the cost grows with width times height. Only a
        // value of exactly 0 (fully transparent black) counts as empty. Afterwards left is the
        // leftmost content column, top is the top row, rightMargin is the width minus the
        // rightmost column, and bottomMargin is the height minus the bottom row.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    if (x < left) {
                        left = x;
                    }
                    // The distance from the right edge shrinks as x moves right, so the smallest
                    // value found marks the rightmost content column. For example, with a width of
                    // 100, a pixel at x 89 gives 11.
                    int right = width - x;
                    if (right < rightMargin) {
                        rightMargin = right;
                    }
                    if (y < top) {
                        top = y;
                    }
                    // The same reverse measure on the vertical axis. With a height of 50, content
                    // down to row 39 gives a bottom margin of 11.
                    int bottom = height - y;
                    if (bottom < bottomMargin) {
                        bottomMargin = bottom;
                    }
                }
            }
        }
        // The crop width is width minus both margins, plus one, so that the rightmost content
        // column is kept. For example, with width 100 and content in columns 10 to 89, the
        // margins are 10 and 11, giving a width of 80.
        return Bitmap.createBitmap(bitmap, left, top, (width - left) - rightMargin + 1, (height - top) - bottomMargin + 1);
    }

    // Marks one effect thumbnail as chosen. All 23 thumbnails first get the black selector
    // background, and then only the given view gets the highlighted selector, so exactly one stays
    // outlined. Any new thumbnail must be added to this reset list as well.
    private void selectEffect(ImageView imageView) {
        int unselected = R.drawable.bgselectorblack;
        this.effectOriginal.setBackground(getResources().getDrawable(unselected));
        this.effectThumb1.setBackground(getResources().getDrawable(unselected));
        this.effectThumb2.setBackground(getResources().getDrawable(unselected));
        this.effectThumb3.setBackground(getResources().getDrawable(unselected));
        this.effectThumb4.setBackground(getResources().getDrawable(unselected));
        this.effectThumb5.setBackground(getResources().getDrawable(unselected));
        this.effectThumb6.setBackground(getResources().getDrawable(unselected));
        this.effectThumb7.setBackground(getResources().getDrawable(unselected));
        this.effectThumb8.setBackground(getResources().getDrawable(unselected));
        this.effectThumb9.setBackground(getResources().getDrawable(unselected));
        this.effectThumb10.setBackground(getResources().getDrawable(unselected));
        this.effectThumb11.setBackground(getResources().getDrawable(unselected));
        this.effectThumb12.setBackground(getResources().getDrawable(unselected));
        this.effectThumb13.setBackground(getResources().getDrawable(unselected));
        this.effectThumb14.setBackground(getResources().getDrawable(unselected));
        this.effectThumb15.setBackground(getResources().getDrawable(unselected));
        this.effectThumb16.setBackground(getResources().getDrawable(unselected));
        this.effectThumb17.setBackground(getResources().getDrawable(unselected));
        this.effectThumb18.setBackground(getResources().getDrawable(unselected));
        this.effectThumb19.setBackground(getResources().getDrawable(unselected));
        this.effectThumb20.setBackground(getResources().getDrawable(unselected));
        this.effectThumb21.setBackground(getResources().getDrawable(unselected));
        this.effectThumb22.setBackground(getResources().getDrawable(unselected));
        imageView.setBackground(getResources().getDrawable(R.drawable.bgselector));
    }

    // Marks one bottom tab as active. All seven icons and labels are tinted white first, so the
    // one passed in is the only pair left in selecter_color. The resets run first on purpose, so
    // the previously active tab loses its colour.
    private void highlightTab(ImageView imageView, TextView textView) {
        int white = R.color.white;
        this.textIcon.setColorFilter(getResources().getColor(white));
        this.textLabel.setTextColor(getResources().getColor(white));
        this.stickerIcon.setColorFilter(getResources().getColor(white));
        this.stickerLabel.setTextColor(getResources().getColor(white));
        this.galleryIcon.setColorFilter(getResources().getColor(white));
        this.galleryLabel.setTextColor(getResources().getColor(white));
        this.brightnessIcon.setColorFilter(getResources().getColor(white));
        this.brightnessLabel.setTextColor(getResources().getColor(white));
        this.rotateIcon.setColorFilter(getResources().getColor(white));
        this.rotateLabel.setTextColor(getResources().getColor(white));
        this.flipIcon.setColorFilter(getResources().getColor(white));
        this.flipLabel.setTextColor(getResources().getColor(white));
        this.effectIcon.setColorFilter(getResources().getColor(white));
        this.effectLabel.setTextColor(getResources().getColor(white));
        imageView.setColorFilter(getResources().getColor(R.color.selecter_color));
        textView.setTextColor(getResources().getColor(R.color.selecter_color));
    }

    // Opens the system image picker on the external media store. The chosen image comes back in
    // onActivityResult under pickRequestCode.
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, pickRequestCode);
    }

    // Writes the bitmap as a JPEG at full quality into a "photo frame" folder under the external
    // storage root. The file name is the local time in yyyyMMdd_HHmmss form plus ".jpeg", so two
    // saves in the same second use the same name, and FileOutputStream overwrites the earlier
    // file.
    private void saveBitmap(Bitmap bitmap) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/photo frame");
        // The result of mkdirs is not checked. If the folder is still missing, opening the stream
        // throws, and the catch below resets savedImagePath to null.
        folder.mkdirs();
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imageFile = new File(folder, format + ".jpeg");
        imageFile.renameTo(imageFile);
        // This rebuilds the same path as imageFile from the same parts. Both must keep the same
        // folder name and extension so the reported path matches the file actually written.
        StringBuilder sb = new StringBuilder();
        sb.append(externalStorageDirectory.getAbsolutePath());
        sb.append("/photo frame/");
        sb.append(format);
        sb.append(".jpeg");
        // The path is set before anything is written; a failed write sets it back to null.
        savedImagePath = sb.toString();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The media scanner broadcast asks the system to index the new file, so it can appear
            // in gallery apps. It is sent only after the stream has closed without an exception.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        } catch (Exception e) {
            savedImagePath = null;
            e.printStackTrace();
        }
    }

    // Moves edit mode to the given sticker. The previous activeSticker, if there is one, is
    // switched off first, so at most one sticker shows as being edited. The argument must not be
    // null, because setInEdit is called on it.
    private void setActiveSticker(StickerView stickerView) {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    // Multiplies the bitmap's alpha by the given 0-255 value
    public Bitmap applyAlphaMask(Bitmap bitmap, int alpha) {
        Bitmap mutable;
        // A Canvas can draw only into a mutable bitmap. An immutable input is therefore copied
        // into a new ARGB_8888 bitmap, while a mutable input is changed in place and returned as
        // the same object.
        if (!bitmap.isMutable()) {
            mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            mutable = bitmap;
        }
        // DST_IN keeps the existing pixels and scales their alpha by the alpha of the drawn
        // colour. Masking with 255 keeps the value in one byte, so 300 becomes 44. For example,
        // with an alpha of 128 an opaque pixel ends up at about half alpha.
        new Canvas(mutable).drawColor((alpha & 255) << 24, PorterDuff.Mode.DST_IN);
        return mutable;
    }

    // Shows or hides the brightness slider card, and always hides the effect row so the two panels
    // never show together. A tap while the card is visible hides it, and any other tap shows it.
    public void toggleBrightnessPanel() {
        this.effectList.setVisibility(View.GONE);
        int visibility = View.VISIBLE;
        if (this.brightnessCard.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        }
        this.brightnessCard.setVisibility(visibility);
    }

    // Switches the bottom panel to the effect row by hiding the brightness card. It is called at
    // startup and on every overview tap.
    public void showOverview() {
        this.brightnessCard.setVisibility(View.GONE);
        this.effectList.setVisibility(View.VISIBLE);
    }

    // Builds a new full-screen translucent dialog each time it is called. Tapping a grid cell
    // creates a StickerView from the matching drawable, adds it to mainFrame and stickerViews,
    // makes it active and closes the dialog. The back button or a touch outside only closes it.
    public void showStickerDialog() {
        this.brightnessCard.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        // A window feature must be requested before setContentView, so this order has to stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        // A fully transparent window background leaves only the dialog layout itself drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the content closes the dialog without adding a sticker, the same as the
        // back button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.back_dialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        GridView gridView = dialog.findViewById(R.id.gridStickerList);
        // A fresh list is built on every open and replaces the field that the item click reads.
        // The ids go from s27 straight to s29, so grid position 26 gives s27 and position 27 gives
        // s29. There are 39 entries in all.
        this.stickerIds = new ArrayList<>();
        this.stickerIds.add(R.drawable.s1);
        this.stickerIds.add(R.drawable.s2);
        this.stickerIds.add(R.drawable.s3);
        this.stickerIds.add(R.drawable.s4);
        this.stickerIds.add(R.drawable.s5);
        this.stickerIds.add(R.drawable.s6);
        this.stickerIds.add(R.drawable.s7);
        this.stickerIds.add(R.drawable.s8);
        this.stickerIds.add(R.drawable.s9);
        this.stickerIds.add(R.drawable.s10);
        this.stickerIds.add(R.drawable.s11);
        this.stickerIds.add(R.drawable.s12);
        this.stickerIds.add(R.drawable.s13);
        this.stickerIds.add(R.drawable.s14);
        this.stickerIds.add(R.drawable.s15);
        this.stickerIds.add(R.drawable.s16);
        this.stickerIds.add(R.drawable.s17);
        this.stickerIds.add(R.drawable.s18);
        this.stickerIds.add(R.drawable.s19);
        this.stickerIds.add(R.drawable.s20);
        this.stickerIds.add(R.drawable.s21);
        this.stickerIds.add(R.drawable.s22);
        this.stickerIds.add(R.drawable.s23);
        this.stickerIds.add(R.drawable.s24);
        this.stickerIds.add(R.drawable.s25);
        this.stickerIds.add(R.drawable.s26);
        this.stickerIds.add(R.drawable.s27);
        this.stickerIds.add(R.drawable.s29);
        this.stickerIds.add(R.drawable.s30);
        this.stickerIds.add(R.drawable.s31);
        this.stickerIds.add(R.drawable.s32);
        this.stickerIds.add(R.drawable.s33);
        this.stickerIds.add(R.drawable.s34);
        this.stickerIds.add(R.drawable.s35);
        this.stickerIds.add(R.drawable.s36);
        this.stickerIds.add(R.drawable.s37);
        this.stickerIds.add(R.drawable.s38);
        this.stickerIds.add(R.drawable.s39);
        this.stickerIds.add(R.drawable.s40);
        // The adapter gets the same list the click handler indexes, so a cell's position and
        // stickerIds.get(position) always refer to the same drawable.
        this.stickerAdapter = new StickerGridAdapter(this, this.stickerIds);
        gridView.setAdapter(this.stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final so the anonymous listener below can capture it. onDelete uses
                // this captured view, not an argument.
                final StickerView stickerView = new StickerView(NewEditActivity.this);
                // The drawable is decoded again on each tap, so every sticker has its own bitmap,
                // even when the same cell is picked twice.
                stickerView.setBitmap(BitmapFactory.decodeResource(NewEditActivity.this.getResources(), NewEditActivity.this.stickerIds.get(position)));
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    public void onBringToFront(StickerView stickerView) {
                        // Moves the sticker to the end of stickerViews unless it is already there.
                        // For example, with [A, B, C], bringing B forward gives [A, C, B].
                        // remove(int) returns the removed view, which add then appends.
                        int indexOf = NewEditActivity.this.stickerViews.indexOf(stickerView);
                        if (indexOf != NewEditActivity.this.stickerViews.size() - 1) {
                            NewEditActivity.this.stickerViews.add(NewEditActivity.this.stickerViews.remove(indexOf));
                        }
                    }

                    // Removes the sticker both from the list and from mainFrame, so it stops being
                    // drawn and will not appear in a later save. activeSticker is not changed
                    // here.
                    public void onDelete() {
                        NewEditActivity.this.stickerViews.remove(stickerView);
                        NewEditActivity.this.mainFrame.removeView(stickerView);
                    }

                    // Switches edit mode from the current activeSticker to the tapped one. A
                    // sticker has always been made active by the time it can be selected, because
                    // setActiveSticker runs right after each one is added.
                    public void onSelected(StickerView stickerView) {
                        NewEditActivity.this.activeSticker.setInEdit(false);
                        NewEditActivity.this.activeSticker = stickerView;
                        stickerView.setInEdit(true);
                    }
                });
                // The view is added with these match-parent parameters, and they take the place of
                // the 200x200 ones set on the line below.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                NewEditActivity.this.mainFrame.addView(stickerView, layoutParams);
                // The sticker is listed before setActiveSticker runs. setActiveSticker takes edit
                // mode off the earlier sticker and puts it on this new one.
                NewEditActivity.this.stickerViews.add(stickerView);
                NewEditActivity.this.setActiveSticker(stickerView);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Handles two results: a gallery pick under pickRequestCode and a text sticker under 111. Any
    // other request code, or a result other than RESULT_OK, leaves the screen as it is.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image replaces what previewImage shows.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            // setImageURI loads the picked content URI straight into the view. The effect filter,
            // rotation and flip already set on previewImage stay as they were.
            this.previewImage.setImageURI(data.getData());
        }
        // Request code 111 is the one used to start AddTextActivity in onClick. The text bitmap
        // comes back through EditorState.textBitmap, not through the Intent.
        if (resultCode == RESULT_OK && requestCode == 111) {
            // Builds a text sticker the same way the sticker grid does, except that its bitmap
            // comes from EditorState.
            StickerView stickerView = new StickerView(this);
            // EditorState.opacity is used as a 0 to 255 alpha, and the masked result is stored
            // back before scaling. If textBitmap was mutable, the mask changes that same object.
            Bitmap masked = applyAlphaMask(EditorState.textBitmap, EditorState.opacity);
            EditorState.textBitmap = masked;
            // The bitmap is doubled on both axes without filtering, so 300x100 becomes 600x200.
            // EditorState.textBitmap is replaced by the scaled copy.
            EditorState.textBitmap = Bitmap.createScaledBitmap(masked, masked.getWidth() * 2, EditorState.textBitmap.getHeight() * 2, false);
            StickerView.OperationListener operationListener = new StickerView.OperationListener() {
                public void onBringToFront(StickerView stickerView) {
                    int indexOf = NewEditActivity.this.stickerViews.indexOf(stickerView);
                    if (indexOf != NewEditActivity.this.stickerViews.size() - 1) {
                        NewEditActivity.this.stickerViews.add(NewEditActivity.this.stickerViews.remove(indexOf));
                    }
                }

                public void onDelete() {
                    NewEditActivity.this.stickerViews.remove(stickerView);
                    NewEditActivity.this.mainFrame.removeView(stickerView);
                }

                public void onSelected(StickerView stickerView) {
                    NewEditActivity.this.activeSticker.setInEdit(false);
                    NewEditActivity.this.activeSticker = stickerView;
                    stickerView.setInEdit(true);
                }
            };
            // The sticker takes the doubled bitmap that was just stored, so its size on screen
            // starts at twice the text's rendered pixel size.
            stickerView.setBitmap(EditorState.textBitmap);
            stickerView.setOperationListener(operationListener);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
            this.mainFrame.addView(stickerView, layoutParams);
            this.stickerViews.add(stickerView);
            // As in the grid handler, setActiveSticker switches off the previous sticker's edit
            // mode and makes this new text sticker the active one.
            setActiveSticker(stickerView);
        }
    }

    // Only calls the default back behaviour, which finishes the activity without setting a result.
    // Nothing is saved, and EditorState.pendingPath is left as it was.
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Dispatches every click by view id, and each case returns so only one action runs. Tabs call
    // highlightTab first. The ef1 to ef22 thumbnails sit in the nested switch under default, and
    // each one outlines itself and applies its own effect to previewImage.
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            case R.id.ef_original:
                selectEffect(this.effectOriginal);
                EffectFilters.applyEffectOriginal(this.previewImage);
                return;
            case R.id.ll_Flip:
                highlightTab(this.flipIcon, this.flipLabel);
                this.brightnessCard.setVisibility(View.GONE);
                // Flips around the vertical axis by toggling rotationY between 180 and 360, which
                // look the same as mirrored and unmirrored. Each tap switches between the two.
                if (this.isFlipped) {
                    this.previewImage.setRotationY(180.0f);
                    this.isFlipped = false;
                    return;
                }
                this.previewImage.setRotationY(360.0f);
                this.isFlipped = true;
                return;
            case R.id.ll_Rotate:
                highlightTab(this.rotateIcon, this.rotateLabel);
                this.brightnessCard.setVisibility(View.GONE);
                // Rotates in 90 degree steps, cycling back after a full turn
                if (this.rotationStep == 1) {
                    this.previewImage.setRotation(90.0f);
                    this.rotationStep = 2;
                    return;
                } else if (this.rotationStep == 2) {
                    this.previewImage.setRotation(180.0f);
                    this.rotationStep = 3;
                    return;
                } else if (this.rotationStep == 3) {
                    this.previewImage.setRotation(270.0f);
                    this.rotationStep = 4;
                    return;
                } else if (this.rotationStep == 4) {
                    this.previewImage.setRotation(360.0f);
                    this.rotationStep = 1;
                    return;
                } else {
                    return;
                }
            case R.id.frm_Main:
                // Takes edit mode off the current sticker but keeps it as activeSticker, so a
                // later selection or a new sticker can still switch it off cleanly. With no
                // sticker yet, the tap does nothing.
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                    return;
                }
                return;
            case R.id.ll_brightness:
                highlightTab(this.brightnessIcon, this.brightnessLabel);
                toggleBrightnessPanel();
                return;
            case R.id.ll_gallery:
                highlightTab(this.galleryIcon, this.galleryLabel);
                // Below Android M the storage permission is granted at install time, so the picker
                // opens straight away. From M on, the picker opens only if READ_EXTERNAL_STORAGE
                // is already granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pickImage();
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Asks for the storage permission under request code 2. This branch does not
                    // open the picker.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    return;
                } else {
                    return;
                }
            case R.id.ll_overview:
                if (this.effectList.getVisibility() == View.VISIBLE) {
                    this.effectList.setVisibility(View.GONE);
                } else {
                    this.effectList.setVisibility(View.VISIBLE);
                }
                // Whatever the toggle above did, showOverview then hides the brightness card and
                // sets the effect row visible.
                highlightTab(this.effectIcon, this.effectLabel);
                showOverview();
                return;
            case R.id.ll_sticker:
                highlightTab(this.stickerIcon, this.stickerLabel);
                // The current sticker leaves edit mode before the dialog opens. A sticker chosen
                // in the dialog then becomes the active one.
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                }
                showStickerDialog();
                return;
            case R.id.ll_text:
                highlightTab(this.textIcon, this.textLabel);
                // Request code 111 must match the check in onActivityResult. AddTextActivity is
                // expected to put its bitmap and opacity in EditorState before it returns
                // RESULT_OK.
                startActivityForResult(new Intent(this, AddTextActivity.class), 111);
                return;
            case R.id.save:
                // Edit mode is turned off before the frame is captured, because cropToContent
                // renders mainFrame exactly as it is drawn at that moment.
                if (this.activeSticker != null) {
                    this.activeSticker.setInEdit(false);
                }
                // The crop runs first, and the result goes straight to the JPEG writer.
                // savedImagePath then shows whether that write succeeded.
                saveBitmap(cropToContent());
                // A failed save stays in the editor, so the slot keeps its picture.
                if (savedImagePath == null) {
                    Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag and the image path are set before finish, so the activity that receives
                // RESULT_OK can read the new file through EditorState.pendingPath.
                ImageEditingActivity.hasPendingEdit = true;
                EditorState.pendingPath = savedImagePath;
                // RESULT_OK is set just before finish, so the calling activity receives it
                // together with the static values set above.
                setResult(RESULT_OK);
                finish();
                return;
            // The numbered effect thumbnails are handled in this nested switch. An id that no case
            // matches is ignored.
            default:
                switch (view.getId()) {
                    case R.id.ef1:
                        selectEffect(this.effectThumb1);
                        EffectFilters.applyEffect1(this.previewImage);
                        return;
                    case R.id.ef10:
                        selectEffect(this.effectThumb10);
                        EffectFilters.applyEffect10(this.previewImage);
                        return;
                    case R.id.ef11:
                        selectEffect(this.effectThumb11);
                        EffectFilters.applyEffect11(this.previewImage);
                        return;
                    case R.id.ef12:
                        selectEffect(this.effectThumb12);
                        EffectFilters.applyEffect12(this.previewImage);
                        return;
                    case R.id.ef13:
                        selectEffect(this.effectThumb13);
                        EffectFilters.applyEffect13(this.previewImage);
                        return;
                    case R.id.ef14:
                        selectEffect(this.effectThumb14);
                        EffectFilters.applyEffect14(this.previewImage);
                        return;
                    case R.id.ef15:
                        selectEffect(this.effectThumb15);
                        EffectFilters.applyEffect15(this.previewImage);
                        return;
                    case R.id.ef16:
                        selectEffect(this.effectThumb16);
                        EffectFilters.applyEffect16(this.previewImage);
                        return;
                    case R.id.ef17:
                        selectEffect(this.effectThumb17);
                        EffectFilters.applyEffect17(this.previewImage);
                        return;
                    case R.id.ef18:
                        selectEffect(this.effectThumb18);
                        EffectFilters.applyEffect18(this.previewImage);
                        return;
                    case R.id.ef19:
                        selectEffect(this.effectThumb19);
                        EffectFilters.applyEffect19(this.previewImage);
                        return;
                    case R.id.ef2:
                        selectEffect(this.effectThumb2);
                        EffectFilters.applyEffect2(this.previewImage);
                        return;
                    case R.id.ef20:
                        selectEffect(this.effectThumb20);
                        EffectFilters.applyEffect20(this.previewImage);
                        return;
                    case R.id.ef21:
                        selectEffect(this.effectThumb21);
                        EffectFilters.applyEffect21(this.previewImage);
                        return;
                    case R.id.ef22:
                        selectEffect(this.effectThumb22);
                        EffectFilters.applyEffect22(this.previewImage);
                        return;
                    case R.id.ef3:
                        selectEffect(this.effectThumb3);
                        EffectFilters.applyEffect3(this.previewImage);
                        return;
                    case R.id.ef4:
                        selectEffect(this.effectThumb4);
                        EffectFilters.applyEffect4(this.previewImage);
                        return;
                    case R.id.ef5:
                        selectEffect(this.effectThumb5);
                        EffectFilters.applyEffect5(this.previewImage);
                        return;
                    case R.id.ef6:
                        selectEffect(this.effectThumb6);
                        EffectFilters.applyEffect6(this.previewImage);
                        return;
                    case R.id.ef7:
                        selectEffect(this.effectThumb7);
                        EffectFilters.applyEffect7(this.previewImage);
                        return;
                    case R.id.ef8:
                        selectEffect(this.effectThumb8);
                        EffectFilters.applyEffect8(this.previewImage);
                        return;
                    case R.id.ef9:
                        selectEffect(this.effectThumb9);
                        EffectFilters.applyEffect9(this.previewImage);
                        return;
                    default:
                        return;
                }
        }
    }

    // The order matters: the layout must be inflated before bindViews looks up views, and
    // showAppName runs last.
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.newedit_activity);
        bindViews();
        showAppName();
    }

    // Maps the slider straight to a brightness colour filter on previewImage. Each change replaces
    // the previous filter rather than adding to it, so, for example, moving from 10 to 60 gives
    // the filter for 60, not a sum.
    private class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The slider is set visible on every change, even though showing and hiding the panel
            // is done through brightnessCard.
            NewEditActivity.this.brightnessSeekBar.setVisibility(View.VISIBLE);
            // The value is read back from the field, not from the progress argument. Both refer to
            // this same slider, so each lies in the 0 to 100 range set in bindViews.
            NewEditActivity.this.previewImage.setColorFilter(ColorFilters.brightnessFilter(NewEditActivity.this.brightnessSeekBar.getProgress()));
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
