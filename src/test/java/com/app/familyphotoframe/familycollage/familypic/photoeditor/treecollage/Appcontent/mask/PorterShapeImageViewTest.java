/*
 * Renders a PorterShapeImageView whose siShape attribute names the circle mask into an offscreen
 * 100x60 bitmap. It checks that a solid red image shows only inside the mask, and that the mask
 * stays round instead of being stretched to the view.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.mask;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PorterShapeImageViewTest {
    @Test
    public void aSlotShowsItsImageOnlyInsideItsMaskFittedToTheView() {
        // The view is built from an attribute set, so the mask is read the same way as from a
        // layout.
        PorterShapeImageView slot = new PorterShapeImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.siShape, "@drawable/mask_circle").build());
        Bitmap red = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        slot.setImageBitmap(red);
        // Exact measuring and layout give the view its 100x60 size before drawing; an unmeasured
        // view has zero width and height.
        slot.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        slot.layout(0, 0, 100, 60);

        Bitmap shown = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        slot.draw(new Canvas(shown));

        // the round mask is fitted to the middle (a circle of radius 30), not stretched to 100x60
        assertEquals(Color.RED, shown.getPixel(50, 30));
        // x 8 and x 92 lie 42 pixels from the centre at 50: outside a circle of radius 30, yet
        // inside an ellipse stretched to a half-width of 50, so transparency there shows the mask
        // was not stretched.
        assertEquals(0, Color.alpha(shown.getPixel(8, 30)));
        assertEquals(0, Color.alpha(shown.getPixel(92, 30)));
    }
}
