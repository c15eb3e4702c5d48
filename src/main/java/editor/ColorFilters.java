package editor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters of the photo editor's seek bars.
 */
public class ColorFilters {
    /** Brightness from 0 (dark) to 100 (light); 50 leaves the image as it is. */
    public static ColorFilter brightnessFilter(int value) {
        // Maps 0..100 to an offset of -255..+255, e.g. 75 gives +127.5; values outside 0..100 push
        // past those bounds.
        float offset = (value - 50) * 255f / 50f;
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
    }
}
