/*
 * Runs a text-styling screen: the user types into one EditText and styles it with a tab bar whose
 * panels set font, colour, background, opacity, size and texture, plus a tab that toggles a
 * shadow. Every control writes straight onto that single EditText, so the field itself holds the
 * whole style. onCreate inflates the layout and then calls initViews, which looks up views,
 * attaches listeners and fills the grids; loadColorArrays must run before the two colour grids are
 * built. On done, the styled field is rendered to a bitmap and stored with the opacity in the
 * static EditorState, and the activity finishes with RESULT_OK.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import adapter.BgColorAdapter;
import adapter.FontAdapter;
import adapter.TextColorAdapter;
import adapter.TextureAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import editor.EditorState;

import java.io.IOException;

/**
 * Screen holding references to its tabs, panels, grids and seek bars. It keeps panel visibility,
 * icon tint and shadow state in step through the click handlers set up in initViews.
 */
@SuppressLint("Range")
public class AddTextActivity extends AppCompatActivity {
    /**
     * Asset paths of the fonts, each prefixed with "font/" by setupFonts, in the same order as the
     * font grid, so a grid position indexes this array directly. It is static, so each setupFonts
     * call replaces the array for every instance.
     */
    public static String[] fontPaths;
    /**
     * Set to true only by the done button when the field is not empty; nothing in this class sets
     * it back to false.
     */
    public static boolean textAdded;
    LinearLayout textureLayout;
    LinearLayout textSizeLayout;
    LinearLayout fontTab;
    LinearLayout colorTab;
    LinearLayout shadowTab;
    LinearLayout bgTab;
    LinearLayout opacityTab;
    LinearLayout textureTab;
    LinearLayout sizeTab;
    EditText editText;
    GridView fontGrid;
    GridView colorGrid;
    GridView bgGrid;
    GridView textureGrid;
    /**
     * Progress is read both as the live alpha of the field and as the opacity handed to
     * EditorState on done.
     */
    private SeekBar opacitySeekBar;
    private SeekBar sizeSeekBar;
    /**
     * Filled by loadColorArrays from R.array.rainbow, with one int per array entry.
     */
    public int[] rainbowColors;
    /**
     * Filled from R.array.textcolorarr and shared by the text-colour and background grids, so a
     * position in either grid indexes this same palette.
     */
    public int[] textColors;
    ImageView shadowIcon;
    ImageView editDoneButton;
    /**
     * Written by the font grid click together with selectedFontIndex, which holds the grid
     * position of the last font picked.
     */
    boolean fontSelected;
    int selectedFontIndex;
    ImageView fontIcon;
    ImageView colorIcon;
    ImageView bgIcon;
    ImageView opacityIcon;
    ImageView sizeIcon;
    ImageView textureIcon;
    private ImageView closeButton;
    private ImageView doneButton;
    private TextView titleText;
    LinearLayout editTextLayout;
    LinearLayout fontLayout;
    LinearLayout colorLayout;
    LinearLayout bgLayout;
    LinearLayout opacityLayout;
    // true while the text has no shadow; the shadow tab toggles it
    boolean shadowOff = true;

    /**
     * Binds every view and attaches all listeners, then fills the grids and hides every panel
     * except fonts. Every handler acts on editText, so it must be found before any listener can
     * fire.
     */
    private void initViews() {
        this.fontIcon = findViewById(R.id.i1);
        this.colorIcon = findViewById(R.id.i2);
        this.bgIcon = findViewById(R.id.i4);
        this.opacityIcon = findViewById(R.id.i5);
        this.sizeIcon = findViewById(R.id.i6);
        this.textureIcon = findViewById(R.id.i7);
        (this.editTextLayout = findViewById(R.id.edittextLL))
                .setOnClickListener(new View.OnClickListener() {
            // Tapping the container around the field forces the soft keyboard open and then gives
            // the field focus, so a tap near the text also starts typing.
            @Override
            public void onClick(View view) {
                ((InputMethodManager) AddTextActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInputFromWindow(AddTextActivity.this.editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                AddTextActivity.this.editText.requestFocus();
            }
        });
        // The container listener above reads editText only when clicked, and by then this
        // assignment has run.
        this.editText = findViewById(R.id.edittext);
        this.fontTab = findViewById(R.id.text_font);
        this.colorTab = findViewById(R.id.text_color);
        this.shadowTab = findViewById(R.id.text_shadow);
        this.shadowIcon = findViewById(R.id.ic_shadow);
        this.bgTab = findViewById(R.id.text_bg);
        this.sizeTab = findViewById(R.id.text_size);
        this.opacityTab = findViewById(R.id.text_opacity);
        this.textureTab = findViewById(R.id.text_bg_texture);
        this.fontLayout = findViewById(R.id.textfontLL);
        this.colorLayout = findViewById(R.id.textcolorLL);
        this.bgLayout = findViewById(R.id.textbgLL);
        this.textureLayout = findViewById(R.id.textureLL);
        this.opacityLayout = findViewById(R.id.textopacityLL);
        this.textSizeLayout = findViewById(R.id.textsizeLL);
        this.fontGrid = findViewById(R.id.fontGV);
        this.colorGrid = findViewById(R.id.colorGV);
        this.bgGrid = findViewById(R.id.bgGV);
        this.textureGrid = findViewById(R.id.textureGv);
        (this.opacitySeekBar = findViewById(R.id.seek_opacity))
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Alpha is progress divided by 255, so a progress of 128 gives 128 / 255 ≈ 0.502 and 0
            // makes the text fully transparent.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AddTextActivity.this.editText.setAlpha(progress / 255.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        (this.sizeSeekBar = findViewById(R.id.seek_size))
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Raw pixels, so a progress of 40 sets a 40px text size whatever the screen
                // density.
                AddTextActivity.this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        (this.closeButton = findViewById(R.id.close))
                .setOnClickListener(new View.OnClickListener() {
            // Close clears the text, focus, opacity, background and colour before leaving, so the
            // field starts plain next time.
            @Override
            public void onClick(View view) {
                AddTextActivity.this.editText.setText("");
                AddTextActivity.this.editText.clearFocus();
                AddTextActivity.this.editText.setAlpha(255.0f);
                AddTextActivity.this.opacitySeekBar.setProgress(255);
                AddTextActivity.this.editText.setBackgroundColor(Color.TRANSPARENT);
                // Opaque black is the default text colour after a reset.
                AddTextActivity.this.editText.setTextColor(Color.BLACK);
                // The field is reset first in the same way as on done, but no bitmap is stored.
                AddTextActivity.this.setResult(RESULT_CANCELED);
                AddTextActivity.this.finish();
                AddTextActivity.this.recreate();
            }
        });
        this.titleText = findViewById(R.id.titleAddText);
        (this.editDoneButton = findViewById(R.id.editDone))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends editing without leaving the screen. It hides the cursor and the keyboard
                // but keeps the typed text and style.
                EditText text = AddTextActivity.this.editText;
                // Setting the text to itself commits any pending input; the text stays for done.
                text.setText(text.getText().toString());
                AddTextActivity.this.editText.setCursorVisible(false);
                // The done-editing button shows again only when the field is tapped.
                AddTextActivity.this.editDoneButton.setVisibility(View.GONE);
                AddTextActivity.hideKeyboard(AddTextActivity.this);
            }
        });
        // Tapping the field undoes the editDone step: the done-editing button and the cursor show
        // again.
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.this.editDoneButton.setVisibility(View.VISIBLE);
                AddTextActivity.this.editText.setCursorVisible(true);
            }
        });
        (this.doneButton = findViewById(R.id.done))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("Range")
            public void onClick(View view) {
                // An empty field only shows a toast, and the screen stays open; no state is
                // stored.
                if (AddTextActivity.this.editText.length() != 0) {
                    AddTextActivity.textAdded = true;
                    // Saved on the same 0–255 scale as the seek bar, for example 255 when the
                    // slider was never moved after a reset.
                    EditorState.opacity = AddTextActivity.this.opacitySeekBar.getProgress();
                    // The cursor is hidden before capture so it is not drawn into the bitmap.
                    AddTextActivity.this.editText.setCursorVisible(false);
                    EditorState.textBitmap = AddTextActivity.captureViewBitmap(AddTextActivity.this.editText);
                    // Once the bitmap is taken, the field is reset to defaults; this does not
                    // change the captured image.
                    AddTextActivity.this.editText.setText("");
                    AddTextActivity.this.editText.clearFocus();
                    AddTextActivity.this.editText.setAlpha(255.0f);
                    AddTextActivity.this.opacitySeekBar.setProgress(255);
                    AddTextActivity.this.editText.setBackgroundColor(Color.TRANSPARENT);
                    AddTextActivity.this.editText.setTextColor(Color.BLACK);
                    AddTextActivity.this.editText.setHintTextColor(Color.BLACK);
                    // The caller can then read EditorState.textBitmap and EditorState.opacity.
                    AddTextActivity.this.setResult(RESULT_OK);
                    AddTextActivity.this.finish();
                    AddTextActivity.this.recreate();
                } else {
                    Toast.makeText(AddTextActivity.this, "Please Enter Something !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The colour arrays must be loaded first, because setupTextColors and setupBgColors pass
        // textColors into their adapters.
        loadColorArrays();
        setupTextColors();
        setupFonts();
        setupBgColors();
        setupTextures();
        // Only the font panel stays visible at start, which matches the accent tint that onCreate
        // puts on the font icon.
        this.colorLayout.setVisibility(View.GONE);
        this.bgLayout.setVisibility(View.GONE);
        this.opacityLayout.setVisibility(View.GONE);
        this.textSizeLayout.setVisibility(View.GONE);
        this.textureLayout.setVisibility(View.GONE);
        // Each panel tab follows the same steps: hide the keyboard, tint all icons white, tint its
        // own icon with the accent, and, only if its panel is hidden, show it and hide the other
        // five. Tapping the tab of the panel already open leaves it open.
        this.fontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity.this.fontIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.fontLayout.getVisibility() == View.GONE) {
                    AddTextActivity.this.fontLayout.setVisibility(View.VISIBLE);
                    AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                }
            }
        });
        this.colorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity.this.colorIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.colorLayout.getVisibility() == View.GONE) {
                    AddTextActivity.this.colorGrid.setVisibility(View.GONE);
                    AddTextActivity.this.colorGrid.setVisibility(View.VISIBLE);
                    AddTextActivity.this.colorLayout.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                    AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                }
            }
        });
        this.bgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity.this.bgIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.bgLayout.getVisibility() == View.GONE) {
                    AddTextActivity.this.bgLayout.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                    AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                }
            }
        });
        // Unlike the panel tabs, the shadow tab changes no panel visibility, so whichever panel
        // was open stays open. It only flips the shadow and swaps its icon image.
        this.shadowTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity.this.shadowIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.shadowOff) {
                    // Radius 5 with offset dx −1 and dy 1 puts a soft black shadow slightly left
                    // of and below each glyph.
                    AddTextActivity.this.editText.setShadowLayer(5.0f, -1.0f, 1.0f, Color.BLACK);
                    AddTextActivity.this.shadowIcon.setImageResource(R.drawable.ic_shdow2);
                    AddTextActivity.this.shadowOff = false;
                } else {
                    AddTextActivity.this.shadowIcon.setImageResource(R.drawable.ic_shadow_fill);
                    // A radius of 0 removes the shadow layer, so the colour and offsets given here
                    // have no visible effect.
                    AddTextActivity.this.editText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                    AddTextActivity.this.shadowOff = true;
                }
            }
        });
        this.opacityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity.this.opacityIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.opacityLayout.getVisibility() == View.GONE) {
                    AddTextActivity.this.opacityLayout.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                }
            }
        });
        this.sizeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity.this.sizeIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.textSizeLayout.getVisibility() == View.GONE) {
                    AddTextActivity.this.textSizeLayout.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                    AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                }
            }
        });
        this.textureTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity.this.textureIcon.setColorFilter(AddTextActivity.this.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.textureLayout.getVisibility() == View.GONE) {
                    AddTextActivity.this.textureLayout.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                    AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    // Renders the view, including its background, into a new bitmap.
    public static Bitmap captureViewBitmap(View view) {
        // The bitmap is the view's current width and height, so the view must already be laid out.
        // Bitmap.createBitmap throws for a width or height of zero. A new ARGB_8888 bitmap starts
        // fully transparent, so areas the view leaves unpainted stay see-through.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The keyboard is hidden through the window token of the focused view. When nothing has focus,
     * a new View built on the activity stands in so the call still has a receiver.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
                .getWindowToken(), 0);
    }

    /**
     * Picking a cell sets the field's background to textColors at that position. The adapter is
     * then told the selected position and refreshed so the highlight moves.
     */
    private void setupBgColors() {
        BgColorAdapter bgColorAdapter = new BgColorAdapter(this, this.textColors);
        this.bgGrid.setAdapter(bgColorAdapter);
        this.bgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                AddTextActivity.this.editText.setBackgroundColor(AddTextActivity.this.textColors[position]);
                bgColorAdapter.setSelectedPosition(position);
                bgColorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Lists the "font" asset folder; the names come back relative to it, so each gets the prefix,
     * for example "a.ttf" becomes "font/a.ttf", which is the form Typeface.createFromAsset needs.
     * If the listing fails, the stack trace is printed, and when fontPaths is null no adapter or
     * click listener is attached.
     */
    private void setupFonts() {
        try {
            AddTextActivity.fontPaths = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (AddTextActivity.fontPaths != null) {
            for (int i = 0; i < AddTextActivity.fontPaths.length; i++) {
                AddTextActivity.fontPaths[i] = "font/" + AddTextActivity.fontPaths[i];
            }
            FontAdapter fontAdapter = new FontAdapter(this, AddTextActivity.fontPaths);
            this.fontGrid.setAdapter(fontAdapter);
            this.fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // A new Typeface is loaded from assets on every tap; nothing is cached between
                    // picks.
                    AddTextActivity.this.editText.setTypeface(Typeface.createFromAsset(AddTextActivity.this.getAssets(), AddTextActivity.fontPaths[position]));
                    AddTextActivity.this.fontSelected = true;
                    AddTextActivity.this.selectedFontIndex = position;
                    fontAdapter.selectedPosition = position;
                    fontAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Picking a colour first removes any texture shader from the text paint. While a shader is set
     * it paints the glyphs, so the chosen colour would not show through it.
     */
    private void setupTextColors() {
        TextColorAdapter textColorAdapter = new TextColorAdapter(this, this.textColors);
        this.colorGrid.setAdapter(textColorAdapter);
        this.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (AddTextActivity.this.editText.getText().toString() != null) {
                    AddTextActivity.this.editText.getPaint().setShader(null);
                    AddTextActivity.this.editText.setTextColor(Color.TRANSPARENT);
                    AddTextActivity.this.editText.setTextColor(AddTextActivity.this.textColors[position]);
                    // The hint gets the same colour, so an empty field previews the chosen colour
                    // too.
                    AddTextActivity.this.editText.setHintTextColor(AddTextActivity.this.textColors[position]);
                    textColorAdapter.setSelectedPosition(position);
                    textColorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Ten pattern drawables back the texture grid, and a grid position indexes this array.
     */
    private void setupTextures() {
        int[] patterns = {R.drawable.pattern_01, R.drawable.pattern_02, R.drawable.pattern_03, R.drawable.pattern_04, R.drawable.pattern_05, R.drawable.pattern_06, R.drawable.pattern_07, R.drawable.pattern_08, R.drawable.pattern_09, R.drawable.pattern_10};
        TextureAdapter textureAdapter = new TextureAdapter(this, patterns);
        this.textureGrid.setAdapter(textureAdapter);
        this.textureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The pattern is decoded again on each tap and wrapped in a shader that repeats on
                // both axes, so text larger than the tile is still fully covered.
                Bitmap bitmap = BitmapFactory.decodeResource(AddTextActivity.this.getResources(), patterns[position]);
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // The text is drawn in software while the BitmapShader is on its paint.
                AddTextActivity.this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                AddTextActivity.this.editText.getPaint().setShader(bitmapShader);
                // The selected position is set on the TextureAdapter class rather than on this
                // adapter instance, and the grid is then refreshed.
                TextureAdapter.selectedPosition = position;
                textureAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies the two colour arrays from resources into int arrays, one value per entry; a
     * three-entry array gives an int[3]. Each TypedArray is recycled only after its values have
     * been copied out, because it must not be read after recycle.
     */
    public void loadColorArrays() {
        TypedArray rainbow = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        this.rainbowColors = new int[rainbow.length()];
        for (int i = 0; i < rainbow.length(); i++) {
            // An entry that is not a colour falls back to transparent.
            this.rainbowColors[i] = rainbow.getColor(i, Color.TRANSPARENT);
        }
        rainbow.recycle();
        TypedArray textColorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        this.textColors = new int[textColorArray.length()];
        for (int i = 0; i < textColorArray.length(); i++) {
            this.textColors[i] = textColorArray.getColor(i, Color.TRANSPARENT);
        }
        textColorArray.recycle();
    }

    /**
     * Tints all seven tab icons white. Each tab handler calls this before tinting its own icon
     * with the accent, so only the last tapped tab stays highlighted.
     */
    public void resetTabIcons() {
        this.fontIcon.setColorFilter(getResources().getColor(R.color.white));
        this.colorIcon.setColorFilter(getResources().getColor(R.color.white));
        this.shadowIcon.setColorFilter(getResources().getColor(R.color.white));
        this.bgIcon.setColorFilter(getResources().getColor(R.color.white));
        this.opacityIcon.setColorFilter(getResources().getColor(R.color.white));
        this.sizeIcon.setColorFilter(getResources().getColor(R.color.white));
        this.textureIcon.setColorFilter(getResources().getColor(R.color.white));
    }

    /**
     * setContentView must come before initViews, because every findViewById there looks up the
     * inflated layout. The cursor stays hidden until the field is tapped, and the font icon is
     * highlighted to match the one panel initViews leaves visible.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.addtextactivity);
        initViews();
        this.editText.setCursorVisible(false);
        resetTabIcons();
        this.fontIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
