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

    public static void setAppName(String name) {
        appName = name;
    }
}
