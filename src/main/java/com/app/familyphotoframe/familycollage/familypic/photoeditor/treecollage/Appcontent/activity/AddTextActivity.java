package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import adapter.BgColorAdapter;
import adapter.FontAdapter;
import adapter.TextColorAdapter;
import adapter.TextureAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

@SuppressLint("Range")
public class AddTextActivity extends AppCompatActivity {
    /**
     * Holds asset paths that already carry the "font/" prefix; it is static and rewritten on each
     * load.
     */
    public static String[] fontPaths;
    /**
     * Set true only after non-empty text is captured on done. It is static, so it outlives this
     * activity.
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
    private SeekBar opacitySeekBar;
    private SeekBar sizeSeekBar;
    public int[] rainbowColors;
    public int[] textColors;
    ImageView shadowIcon;
    ImageView editDoneButton;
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

    private void initViews() {
        this.fontIcon = (ImageView) findViewById(R.id.i1);
        this.colorIcon = (ImageView) findViewById(R.id.i2);
        this.bgIcon = (ImageView) findViewById(R.id.i4);
        this.opacityIcon = (ImageView) findViewById(R.id.i5);
        this.sizeIcon = (ImageView) findViewById(R.id.i6);
        this.textureIcon = (ImageView) findViewById(R.id.i7);
        (this.editTextLayout = (LinearLayout) findViewById(R.id.edittextLL))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) AddTextActivity.this.getSystemService("input_method"))
                        .toggleSoftInputFromWindow(AddTextActivity.this.editText.getApplicationWindowToken(), 2, 0);
                AddTextActivity.this.editText.requestFocus();
            }
        });
        this.editText = (EditText) findViewById(R.id.edittext);
        this.fontTab = (LinearLayout) findViewById(R.id.text_font);
        this.colorTab = (LinearLayout) findViewById(R.id.text_color);
        this.shadowTab = (LinearLayout) findViewById(R.id.text_shadow);
        this.shadowIcon = (ImageView) findViewById(R.id.ic_shadow);
        this.bgTab = (LinearLayout) findViewById(R.id.text_bg);
        this.sizeTab = (LinearLayout) findViewById(R.id.text_size);
        this.opacityTab = (LinearLayout) findViewById(R.id.text_opacity);
        this.textureTab = (LinearLayout) findViewById(R.id.text_bg_texture);
        this.fontLayout = (LinearLayout) findViewById(R.id.textfontLL);
        this.colorLayout = (LinearLayout) findViewById(R.id.textcolorLL);
        this.bgLayout = (LinearLayout) findViewById(R.id.textbgLL);
        this.textureLayout = (LinearLayout) findViewById(R.id.textureLL);
        this.opacityLayout = (LinearLayout) findViewById(R.id.textopacityLL);
        this.textSizeLayout = (LinearLayout) findViewById(R.id.textsizeLL);
        this.fontGrid = (GridView) findViewById(R.id.fontGV);
        this.colorGrid = (GridView) findViewById(R.id.colorGV);
        this.bgGrid = (GridView) findViewById(R.id.bgGV);
        this.textureGrid = (GridView) findViewById(R.id.textureGv);
        (this.opacitySeekBar = (SeekBar) findViewById(R.id.seek_opacity))
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the seek bar progress to an alpha in 0..1. For example, 255 gives 1.0 and
                // 128 gives about 0.5.
                AddTextActivity.this.editText.setAlpha(progress / 255.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        (this.sizeSeekBar = (SeekBar) findViewById(R.id.seek_size))
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unit 0 is raw pixels, so a progress of 40 sets a 40px text size whatever the
                // screen density.
                AddTextActivity.this.editText.setTextSize(0, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        (this.closeButton = (ImageView) findViewById(R.id.close))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.this.editText.setText("");
                AddTextActivity.this.editText.clearFocus();
                // View alpha is clamped to 1.0, so 255.0f acts as fully opaque.
                AddTextActivity.this.editText.setAlpha(255.0f);
                AddTextActivity.this.opacitySeekBar.setProgress(255);
                AddTextActivity.this.editText.setBackgroundColor(0);
                // -16777216 is 0xFF000000, opaque black, which is the default text colour after a
                // reset.
                AddTextActivity.this.editText.setTextColor(-16777216);
                // 0 is RESULT_CANCELED. The field is reset first in the same way as on done, but
                // no bitmap is stored.
                AddTextActivity.this.setResult(0);
                AddTextActivity.this.finish();
                AddTextActivity.this.recreate();
            }
        });
        this.titleText = (TextView) findViewById(R.id.titleAddText);
        (this.editDoneButton = (ImageView) findViewById(R.id.editDone))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText text = AddTextActivity.this.editText;
                // Setting the text to itself commits any pending input; the text stays for done.
                text.setText(text.getText().toString());
                AddTextActivity.this.editText.setCursorVisible(false);
                // 8 is GONE; the done-editing button shows again only when the field is tapped.
                AddTextActivity.this.editDoneButton.setVisibility(8);
                AddTextActivity.hideKeyboard(AddTextActivity.this);
            }
        });
        // Tapping the field brings back the cursor and the done-editing button that were hidden
        // after editing.
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 is VISIBLE.
                AddTextActivity.this.editDoneButton.setVisibility(0);
                AddTextActivity.this.editText.setCursorVisible(true);
            }
        });
        (this.doneButton = (ImageView) findViewById(R.id.done))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("Range")
            public void onClick(View view) {
                // Empty text gives only a toast; the activity stays open and no result is set.
                if (AddTextActivity.this.editText.length() != 0) {
                    AddTextActivity.textAdded = true;
                    // Read the opacity before the seek bar is put back to 255 a few lines down;
                    // otherwise the stored value would always be 255.
                    EditorState.opacity = AddTextActivity.this.opacitySeekBar.getProgress();
                    AddTextActivity.this.editText.setCursorVisible(false);
                    // The snapshot must be taken here, before the text, alpha and colours are
                    // reset below, or it would capture an empty, reset field. The cursor is hidden
                    // first so it is not drawn into the bitmap.
                    EditorState.textBitmap = AddTextActivity.captureViewBitmap(AddTextActivity.this.editText);
                    AddTextActivity.this.editText.setText("");
                    AddTextActivity.this.editText.clearFocus();
                    AddTextActivity.this.editText.setAlpha(255.0f);
                    AddTextActivity.this.opacitySeekBar.setProgress(255);
                    AddTextActivity.this.editText.setBackgroundColor(0);
                    AddTextActivity.this.editText.setTextColor(-16777216);
                    AddTextActivity.this.editText.setHintTextColor(-16777216);
                    // -1 is RESULT_OK; the caller can then read EditorState.textBitmap and
                    // EditorState.opacity.
                    AddTextActivity.this.setResult(-1);
                    AddTextActivity.this.finish();
                    AddTextActivity.this.recreate();
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(AddTextActivity.this, "Please Enter Something !!", 0).show();
                }
            }
        });
        // The palettes must be loaded before the adapters below are built, because they read
        // textColors.
        loadColorArrays();
        setupTextColors();
        setupFonts();
        setupBgColors();
        setupTextures();
        // At start only the font panel is left visible, which matches the font icon being
        // highlighted in onCreate.
        this.colorLayout.setVisibility(8);
        this.bgLayout.setVisibility(8);
        this.opacityLayout.setVisibility(8);
        this.textSizeLayout.setVisibility(8);
        this.textureLayout.setVisibility(8);
        this.fontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity addTextActivity = AddTextActivity.this;
                addTextActivity.fontIcon.setColorFilter(addTextActivity.getResources().getColor(R.color.colorAccent));
                // A panel is switched only when it is hidden, so tapping the tab of the open panel
                // keeps it open; the icons still get re-tinted.
                if (AddTextActivity.this.fontLayout.getVisibility() == 8) {
                    AddTextActivity.this.fontLayout.setVisibility(0);
                    AddTextActivity.this.colorLayout.setVisibility(8);
                    AddTextActivity.this.bgLayout.setVisibility(8);
                    AddTextActivity.this.opacityLayout.setVisibility(8);
                    AddTextActivity.this.textSizeLayout.setVisibility(8);
                    AddTextActivity.this.textureLayout.setVisibility(8);
                }
            }
        });
        this.colorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity addTextActivity = AddTextActivity.this;
                addTextActivity.colorIcon.setColorFilter(addTextActivity.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.colorLayout.getVisibility() == 8) {
                    // Hiding and then showing the grid in a row leaves it visible.
                    AddTextActivity.this.colorGrid.setVisibility(8);
                    AddTextActivity.this.colorGrid.setVisibility(0);
                    AddTextActivity.this.colorLayout.setVisibility(0);
                    AddTextActivity.this.fontLayout.setVisibility(8);
                    AddTextActivity.this.bgLayout.setVisibility(8);
                    AddTextActivity.this.textSizeLayout.setVisibility(8);
                    AddTextActivity.this.opacityLayout.setVisibility(8);
                    AddTextActivity.this.textureLayout.setVisibility(8);
                }
            }
        });
        this.bgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity addTextActivity = AddTextActivity.this;
                addTextActivity.bgIcon.setColorFilter(addTextActivity.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.bgLayout.getVisibility() == 8) {
                    AddTextActivity.this.bgLayout.setVisibility(0);
                    AddTextActivity.this.fontLayout.setVisibility(8);
                    AddTextActivity.this.textSizeLayout.setVisibility(8);
                    AddTextActivity.this.colorLayout.setVisibility(8);
                    AddTextActivity.this.opacityLayout.setVisibility(8);
                    AddTextActivity.this.textureLayout.setVisibility(8);
                }
            }
        });
        this.shadowTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity addTextActivity = AddTextActivity.this;
                addTextActivity.shadowIcon.setColorFilter(addTextActivity.getResources().getColor(R.color.colorAccent));
                AddTextActivity activity = AddTextActivity.this;
                AddTextActivity target;
                boolean off;
                // The shadow tab has no panel; each tap flips the shadow on or off.
                if (activity.shadowOff) {
                    // The shadow has radius 5, is offset one pixel left and one down, and is
                    // opaque black.
                    activity.editText.setShadowLayer(5.0f, -1.0f, 1.0f, -16777216);
                    AddTextActivity.this.shadowIcon.setImageResource(R.drawable.ic_shdow2);
                    target = AddTextActivity.this;
                    off = false;
                } else {
                    activity.shadowIcon.setImageResource(R.drawable.ic_shadow_fill);
                    // A radius of 0 removes the shadow layer.
                    AddTextActivity.this.editText.setShadowLayer(0.0f, 0.0f, 0.0f, -1);
                    target = AddTextActivity.this;
                    off = true;
                }
                // The flag is stored after the branch so the next tap takes the other path.
                target.shadowOff = off;
            }
        });
        this.opacityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity addTextActivity = AddTextActivity.this;
                addTextActivity.opacityIcon.setColorFilter(addTextActivity.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.opacityLayout.getVisibility() == 8) {
                    AddTextActivity.this.opacityLayout.setVisibility(0);
                    AddTextActivity.this.fontLayout.setVisibility(8);
                    AddTextActivity.this.colorLayout.setVisibility(8);
                    AddTextActivity.this.bgLayout.setVisibility(8);
                    AddTextActivity.this.textSizeLayout.setVisibility(8);
                    AddTextActivity.this.textureLayout.setVisibility(8);
                }
            }
        });
        this.sizeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity addTextActivity = AddTextActivity.this;
                addTextActivity.sizeIcon.setColorFilter(addTextActivity.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.textSizeLayout.getVisibility() == 8) {
                    AddTextActivity.this.textSizeLayout.setVisibility(0);
                    AddTextActivity.this.fontLayout.setVisibility(8);
                    AddTextActivity.this.colorLayout.setVisibility(8);
                    AddTextActivity.this.bgLayout.setVisibility(8);
                    AddTextActivity.this.textureLayout.setVisibility(8);
                    AddTextActivity.this.opacityLayout.setVisibility(8);
                }
            }
        });
        this.textureTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetTabIcons();
                AddTextActivity addTextActivity = AddTextActivity.this;
                addTextActivity.textureIcon.setColorFilter(addTextActivity.getResources().getColor(R.color.colorAccent));
                if (AddTextActivity.this.textureLayout.getVisibility() == 8) {
                    AddTextActivity.this.textureLayout.setVisibility(0);
                    AddTextActivity.this.fontLayout.setVisibility(8);
                    AddTextActivity.this.colorLayout.setVisibility(8);
                    AddTextActivity.this.bgLayout.setVisibility(8);
                    AddTextActivity.this.opacityLayout.setVisibility(8);
                    AddTextActivity.this.textSizeLayout.setVisibility(8);
                }
            }
        });
    }

    // Renders the view, including its background, into a new bitmap.
    public static Bitmap captureViewBitmap(View view) {
        // createBitmap throws if the width or height is 0, so the view must already be laid out
        // when this is called.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(0);
        }
        view.draw(canvas);
        return createBitmap;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        View currentFocus = activity.getCurrentFocus();
        // With no focused view, a throwaway View supplies the window token, so getWindowToken is
        // never called on null.
        inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
                .getWindowToken(), 0);
    }

    private void setupBgColors() {
        BgColorAdapter bgColorAdapter = new BgColorAdapter(this, this.textColors);
        this.bgGrid.setAdapter(bgColorAdapter);
        this.bgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                AddTextActivity addTextActivity = AddTextActivity.this;
                // The background uses the same textColors palette as the text colour grid, not
                // rainbowColors.
                addTextActivity.editText.setBackgroundColor(addTextActivity.textColors[position]);
                bgColorAdapter.setSelectedPosition(position);
                bgColorAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupFonts() {
        try {
            // If listing fails, fontPaths keeps its earlier static value, and on a first load that
            // value is null. In the null case no font adapter is set.
            AddTextActivity.fontPaths = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (AddTextActivity.fontPaths != null) {
            int i = 0;
            while (true) {
                String[] paths = AddTextActivity.fontPaths;
                if (i >= paths.length) {
                    break;
                }
                // Each name is prefixed with "font/" so that createFromAsset gets a path relative
                // to the assets root. The array is a fresh listing on each call, so the prefix is
                // added only once per load. For example, "a.ttf" becomes "font/a.ttf".
                paths[i] = "font/" + AddTextActivity.fontPaths[i];
                i++;
            }
            FontAdapter fontAdapter = new FontAdapter(this, AddTextActivity.fontPaths);
            this.fontGrid.setAdapter(fontAdapter);
            this.fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    AddTextActivity addTextActivity = AddTextActivity.this;
                    addTextActivity.editText.setTypeface(Typeface.createFromAsset(addTextActivity.getAssets(), AddTextActivity.fontPaths[position]));
                    AddTextActivity activity = AddTextActivity.this;
                    activity.fontSelected = true;
                    // The chosen index is kept, and fontSelected records that a font was picked at
                    // all.
                    activity.selectedFontIndex = position;
                    FontAdapter adapter = fontAdapter;
                    // selectedPosition marks the chosen font in the grid.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void setupTextColors() {
        TextColorAdapter textColorAdapter = new TextColorAdapter(this, this.textColors);
        this.colorGrid.setAdapter(textColorAdapter);
        this.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // toString never returns null, so this branch always runs.
                if (AddTextActivity.this.editText.getText().toString() != null) {
                    // Any texture shader is removed first; otherwise the shader would keep
                    // painting over the solid colour.
                    AddTextActivity.this.editText.getPaint().setShader(null);
                    AddTextActivity.this.editText.setTextColor(0);
                    AddTextActivity addTextActivity = AddTextActivity.this;
                    addTextActivity.editText.setTextColor(addTextActivity.textColors[position]);
                    AddTextActivity activity = AddTextActivity.this;
                    // The hint takes the same colour, so an empty field previews the chosen
                    // colour.
                    activity.editText.setHintTextColor(activity.textColors[position]);
                    textColorAdapter.setSelectedPosition(position);
                    textColorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupTextures() {
        int[] patterns = {R.drawable.pattern_01, R.drawable.pattern_02, R.drawable.pattern_03, R.drawable.pattern_04, R.drawable.pattern_05, R.drawable.pattern_06, R.drawable.pattern_07, R.drawable.pattern_08, R.drawable.pattern_09, R.drawable.pattern_10};
        TextureAdapter textureAdapter = new TextureAdapter(this, patterns);
        this.textureGrid.setAdapter(textureAdapter);
        this.textureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The index into patterns matches the grid position because the same array was
                // given to the adapter.
                Bitmap bitmap = BitmapFactory.decodeResource(AddTextActivity.this.getResources(), patterns[position]);
                Shader.TileMode mode;
                // REPEAT on both axes tiles the pattern over text larger than the bitmap.
                BitmapShader bitmapShader = new BitmapShader(bitmap, mode = Shader.TileMode.REPEAT, mode);
                // Layer type 1 is software rendering, and the text is drawn that way while the
                // BitmapShader is on its paint.
                AddTextActivity.this.editText.setLayerType(1, null);
                AddTextActivity.this.editText.getPaint().setShader(bitmapShader);
                BaseAdapter adapter = textureAdapter;
                // selectedPosition is static on TextureAdapter, so the highlighted texture is
                // shared by all instances.
                TextureAdapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void loadColorArrays() {
        TypedArray obtainTypedArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        this.rainbowColors = new int[obtainTypedArray.length()];
        for (int i2 = 0; i2 < obtainTypedArray.length(); i2++) {
            // An entry that is not a colour falls back to 0, which is transparent.
            this.rainbowColors[i2] = obtainTypedArray.getColor(i2, 0);
        }
        obtainTypedArray.recycle();
        TypedArray obtainTypedArray2 = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        this.textColors = new int[obtainTypedArray2.length()];
        for (int i3 = 0; i3 < obtainTypedArray2.length(); i3++) {
            this.textColors[i3] = obtainTypedArray2.getColor(i3, 0);
        }
        obtainTypedArray2.recycle();
    }

    /**
     * Sets every tab icon back to white; callers then tint the selected one with the accent
     * colour.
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

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.addtextactivity);
        initViews();
        // The cursor stays hidden until the user taps the field.
        this.editText.setCursorVisible(false);
        resetTabIcons();
        this.fontIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
