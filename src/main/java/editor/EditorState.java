package editor;

import android.graphics.Bitmap;

/**
 * What the collage screens, the photo editor and the text screen hand one another: one static
 * field per piece of state.
 */
public class EditorState {
    /** The path of slot N; "" while the slot is empty. */
    public static String imagePath1 = "";
    public static String imagePath2 = "";
    public static String imagePath3 = "";
    public static String imagePath4 = "";
    public static String imagePath5 = "";
    public static String imagePath6 = "";
    public static String imagePath7 = "";
    public static String imagePath8 = "";
    public static String imagePath9 = "";

    /** The bitmap of slot N. */
    public static Bitmap bitmap1;
    public static Bitmap bitmap2;
    public static Bitmap bitmap3;
    public static Bitmap bitmap4;
    public static Bitmap bitmap5;
    public static Bitmap bitmap6;
    public static Bitmap bitmap7;
    public static Bitmap bitmap8;

    /** The slot last tapped, 1 to 8. */
    public static int selectedSlot;

    /** The slot sent to the photo editor, as "imgN"; "" when none is pending. */
    public static String pendingKey = "";
    /** The path of the slot sent to the photo editor, then the edited image's path on save. */
    public static String pendingPath = "";
    /** The bitmap the photo editor opens. */
    public static Bitmap pendingBitmap;

    /** What the text screen hands back: the text's bitmap and its opacity, 0 to 255. */
    public static Bitmap textBitmap;
    public static int opacity;

    private static String appName;

    /** Swaps two slots' paths and bitmaps, as a drag between them swaps their pictures. */
    public static void swapSlots(int a, int b) {
        // Slot a is read before setSlot overwrites it, so its values can move to b.
        String path = imagePath(a);
        Bitmap bitmap = bitmap(a);
        setSlot(a, imagePath(b), bitmap(b));
        setSlot(b, path, bitmap);
    }

    private static String imagePath(int slot) {
        switch (slot) {
            case 1: return imagePath1;
            case 2: return imagePath2;
            case 3: return imagePath3;
            case 4: return imagePath4;
            case 5: return imagePath5;
            case 6: return imagePath6;
            case 7: return imagePath7;
            default: return imagePath8;
        }
    }

    private static Bitmap bitmap(int slot) {
        switch (slot) {
            case 1: return bitmap1;
            case 2: return bitmap2;
            case 3: return bitmap3;
            case 4: return bitmap4;
            case 5: return bitmap5;
            case 6: return bitmap6;
            case 7: return bitmap7;
            default: return bitmap8;
        }
    }

    private static void setSlot(int slot, String path, Bitmap bitmap) {
        switch (slot) {
            case 1: imagePath1 = path; bitmap1 = bitmap; break;
            case 2: imagePath2 = path; bitmap2 = bitmap; break;
            case 3: imagePath3 = path; bitmap3 = bitmap; break;
            case 4: imagePath4 = path; bitmap4 = bitmap; break;
            case 5: imagePath5 = path; bitmap5 = bitmap; break;
            case 6: imagePath6 = path; bitmap6 = bitmap; break;
            case 7: imagePath7 = path; bitmap7 = bitmap; break;
            default: imagePath8 = path; bitmap8 = bitmap; break;
        }
    }

    public static void setAppName(String name) {
        appName = name;
    }
}
