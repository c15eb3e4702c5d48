/*
 * Robolectric tests of AddTextActivity's text tools. Each test starts from a fresh process and a
 * newly built screen, drives the font, colour, texture, background, shadow, opacity and size
 * controls, and checks the EditText's typeface, colour, shader, background, shadow, alpha and
 * size. The done and close buttons are checked for their result codes. Done's hand-back through
 * EditorState's textBitmap and opacity fields is checked by finding opaque red pixels in the
 * returned picture.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import editor.EditorState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextActivityTest {
    private AddTextActivity screen;
    private EditText text;
    private int marked;

    @Before
    public void open() {
        Screens.freshProcess();
        screen = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        text = screen.findViewById(R.id.edittext);
        // A chosen grid item is drawn in the accent colour, so marked() compares against this
        // value.
        marked = screen.getResources().getColor(R.color.colorAccent);
    }

    /** Opens a tab and chooses an item of its grid, which is marked only once chosen. */
    private void choose(int tab, int gridId, int position) {
        screen.findViewById(tab).performClick();
        Screens.idleFor(100);
        GridView grid = screen.findViewById(gridId);
        // The grid's parent panel must be visible once its tab is tapped; otherwise the click
        // would act on a hidden grid.
        assertEquals(View.VISIBLE, ((View) grid.getParent()).getVisibility());
        // Checking that the item starts unmarked proves the mark comes from this click and not
        // from a default selection.
        assertFalse(marked(grid, position));
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(marked(grid, position));
    }

    private boolean marked(GridView grid, int position) {
        // Builds a fresh item view from the adapter and lays it out at 40 × 40 so it can be drawn.
        // The pixel at (1, 1), near the corner, is then compared with the accent colour.
        View item = grid.getAdapter().getView(position, null, grid);
        item.layout(0, 0, 40, 40);
        return Screens.colourAt(item, 1, 1) == marked;
    }

    @Test
    public void aFontFromTheAssetsChangesTheText() {
        assertEquals("font/DejaVuSerif.ttf", AddTextActivity.fontPaths[0]);
        choose(R.id.text_font, R.id.fontGV, 0);
        // Any typeface other than the default shows that the asset font was loaded and applied.
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
    }

    @Test
    public void aColourColoursTheTextAndATextureIsReplacedByIt() {
        choose(R.id.text_bg_texture, R.id.textureGv, 1);
        // A texture is applied as a shader on the text paint. Choosing a colour afterwards must
        // clear that shader, which the next assertions check.
        assertNotNull(text.getPaint().getShader());
        choose(R.id.text_color, R.id.colorGV, 2);
        assertEquals(screen.textColors[2], text.getCurrentTextColor());
        assertNull(text.getPaint().getShader());
    }

    @Test
    public void aBackgroundColourFillsBehindTheText() {
        choose(R.id.text_bg, R.id.bgGV, 3);
        assertEquals(screen.textColors[3], ((ColorDrawable) text.getBackground()).getColor());
    }

    @Test
    public void theShadowGoesOnAndOff() {
        screen.findViewById(R.id.text_shadow).performClick();
        // The first tap turns on a 5-pixel shadow radius and the second sets it back to 0.
        assertEquals(5f, text.getShadowRadius(), 0f);
        screen.findViewById(R.id.text_shadow).performClick();
        assertEquals(0f, text.getShadowRadius(), 0f);
    }

    @Test
    public void theBarsSetOpacityAndSize() {
        screen.findViewById(R.id.text_opacity).performClick();
        ((SeekBar) screen.findViewById(R.id.seek_opacity)).setProgress(51);
        // Progress 51 out of 255 becomes an alpha of 51 / 255 = 0.2.
        assertEquals(0.2f, text.getAlpha(), 0.01f);
        screen.findViewById(R.id.text_size).performClick();
        // Opening the size tool hides the opacity panel, so only one bar shows at a time.
        assertEquals(View.GONE, screen.findViewById(R.id.textopacityLL).getVisibility());
        ((SeekBar) screen.findViewById(R.id.seek_size)).setProgress(90);
        // Progress is used directly as the text size in pixels, so 90 gives 90.
        assertEquals(90f, text.getTextSize(), 0f);
    }

    @Test
    public void doneWithoutTextOnlySaysSo() {
        screen.findViewById(R.id.done).performClick();
        assertEquals("Please Enter Something !!", ShadowToast.getTextOfLatestToast());
        // Empty text only shows the toast; the screen stays open and hands nothing back.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void doneHandsBackTheTextsPictureAndItsOpacity() {
        text.setText("Grandpa");
        text.setTextColor(Color.RED);
        ((SeekBar) screen.findViewById(R.id.seek_opacity)).setProgress(200);
        // closing the keyboard keeps what was typed
        screen.findViewById(R.id.editDone).performClick();
        assertEquals("Grandpa", text.getText().toString());
        screen.findViewById(R.id.done).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The opacity bar's progress, 200, is handed back as it is for the collage to apply.
        assertEquals(200, EditorState.opacity);
        Bitmap picture = EditorState.textBitmap;
        boolean red = false;
        // The loop stops at the first strongly red pixel with alpha 255. Full alpha is required
        // even though opacity was set to 200, so the picture must be drawn without the view's
        // alpha; the opacity travels separately.
        for (int x = 0; x < picture.getWidth() && !red; x++) {
            for (int y = 0; y < picture.getHeight() && !red; y++) {
                red = Color.red(picture.getPixel(x, y)) > 200 && Color.alpha(picture.getPixel(x, y)) == 255;
            }
        }
        assertTrue("the picture holds the red text", red);
    }

    @Test
    public void closeReturnsCancelled() {
        text.setText("never mind");
        // Close finishes with RESULT_CANCELED even when text has been typed.
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
