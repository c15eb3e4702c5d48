/*
 * Builds Android colour matrices for the photo editor's effects and sets each one on an ImageView
 * as a ColorMatrixColorFilter, replacing any earlier filter. applyEffectOriginal clears the filter
 * instead. Three helpers build the matrices: saturation for grey and colour-strength effects,
 * scale for per-channel multipliers, and matrix for a full red, green and blue transform. The
 * filter changes only how the view draws; the bitmap it shows is not altered.
 */
package editor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo editor's colour effects, each set on an ImageView as a colour filter.
 */
public class EffectFilters {

    public static void applyEffectOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Black and white. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0f));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        // Each output channel is a weighted sum of the input's red, green and blue. Mid grey 128
        // becomes about (173, 154, 120), giving the brown tint.
        apply(view, matrix(0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0));
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself, so 200 becomes 55 and alpha is untouched.
        apply(view, matrix(-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255));
    }

    /** Warm. */
    public static void applyEffect4(ImageView view) {
        apply(view, scale(1.2f, 1f, 0.8f));
    }

    /** Cool. */
    public static void applyEffect5(ImageView view) {
        apply(view, scale(0.8f, 1f, 1.2f));
    }

    /** Vivid. */
    public static void applyEffect6(ImageView view) {
        apply(view, saturation(2f));
    }

    /** Faded colours. */
    public static void applyEffect7(ImageView view) {
        apply(view, saturation(0.5f));
    }

    /** High contrast. */
    public static void applyEffect8(ImageView view) {
        // Computes out = 1.5 × in − 64, which keeps 128 at 128 and spreads values away from it:
        // 200 becomes 236, and 40 becomes −4, clamped to 0.
        apply(view, matrix(1.5f, 0, 0, -64, 0, 1.5f, 0, -64, 0, 0, 1.5f, -64));
    }

    /** Low contrast. */
    public static void applyEffect9(ImageView view) {
        // Computes out = 0.6 × in + 51, which squeezes the range toward the middle: 0 becomes 51
        // and 255 becomes 204.
        apply(view, matrix(0.6f, 0, 0, 51, 0, 0.6f, 0, 51, 0, 0, 0.6f, 51));
    }

    /** Red. */
    public static void applyEffect10(ImageView view) {
        apply(view, scale(1f, 0.5f, 0.5f));
    }

    /** Green. */
    public static void applyEffect11(ImageView view) {
        apply(view, scale(0.5f, 1f, 0.5f));
    }

    /** Blue. */
    public static void applyEffect12(ImageView view) {
        apply(view, scale(0.5f, 0.5f, 1f));
    }

    /** Red and blue swapped. */
    public static void applyEffect13(ImageView view) {
        // Output red takes input blue and output blue takes input red; green passes through.
        apply(view, matrix(0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 0));
    }

    /** Channels turned round. */
    public static void applyEffect14(ImageView view) {
        // Output red takes input green, green takes blue, and blue takes red.
        apply(view, matrix(0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0));
    }

    /** Vintage: faded sepia. */
    public static void applyEffect15(ImageView view) {
        apply(view, matrix(0.3f, 0.5f, 0.1f, 40, 0.25f, 0.45f, 0.1f, 30, 0.2f, 0.35f, 0.1f, 20));
    }

    /** Polaroid. */
    public static void applyEffect16(ImageView view) {
        apply(view, matrix(1.438f, -0.062f, -0.062f, 0, -0.122f, 1.378f, -0.122f, 0, -0.016f, -0.016f, 1.483f, 0));
    }

    /** Hard black and white. */
    public static void applyEffect17(ImageView view) {
        // Every channel gets the same grey value, 0.45r + 0.9g + 0.15b − 128. Mid grey 100 gives
        // 22 and white gives about 255, so darks fall to black quickly.
        apply(view, matrix(0.45f, 0.9f, 0.15f, -128, 0.45f, 0.9f, 0.15f, -128, 0.45f, 0.9f, 0.15f, -128));
    }

    /** Purple. */
    public static void applyEffect18(ImageView view) {
        apply(view, scale(1.1f, 0.6f, 1.1f));
    }

    /** Yellow. */
    public static void applyEffect19(ImageView view) {
        apply(view, scale(1.1f, 1.1f, 0.5f));
    }

    /** Cyan. */
    public static void applyEffect20(ImageView view) {
        apply(view, scale(0.5f, 1.1f, 1.1f));
    }

    /** Dark. */
    public static void applyEffect21(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    /** Light. */
    public static void applyEffect22(ImageView view) {
        // Adds 60 to each channel and clamps at 255, so 200 becomes 255.
        apply(view, matrix(1, 0, 0, 60, 0, 1, 0, 60, 0, 0, 1, 60));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Saturation 0 gives grey, 1 leaves the colours unchanged, and values above 1 strengthen them.
     */
    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // The alpha factor is 1, so transparency is kept while red, green and blue are scaled.
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    /** Three rows of red, green, blue weights and an offset; alpha is kept. */
    private static ColorMatrix matrix(float... rows) {
        // Needs at least 12 values; fewer throw ArrayIndexOutOfBoundsException and extra values
        // are ignored. The alpha weight of each colour row is 0, and the last row passes alpha
        // through unchanged.
        return new ColorMatrix(new float[]{
                rows[0], rows[1], rows[2], 0, rows[3],
                rows[4], rows[5], rows[6], 0, rows[7],
                rows[8], rows[9], rows[10], 0, rows[11],
                0, 0, 0, 1, 0});
    }
}
