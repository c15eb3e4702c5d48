package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.ImageEditingActivity;

import config.AppConfig;
import editor.EditorState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Runs screens the way the app starts them, and writes what a screen shows to a PNG. */
public final class Screens {
    private Screens() {
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its component class. An implicit intent has no component, and
            // this throws.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started last, started in turn. */
    public static <T extends Activity> T next(Activity from) {
        // Takes the intent off the recorded list, so each call returns the next activity started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return start(intent);
    }

    /**
     * The platform keeps the last connectivity broadcast sticky, so a receiver registered for it
     * hears it at once; Robolectric does not, so a test sends it as the platform would.
     */
    public static void connectivityIsSticky() {
        // Sticky, so a receiver registered later still hears it at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Puts the device online or offline. */
    public static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Tells the registered receivers that connectivity changed. */
    public static void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receivers on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as background work answers on it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time. Each round sleeps so background threads can progress, then
        // runs whatever they posted to the main looper.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A picture as the gallery hands it back: a PNG of one colour under the external storage, by
     * its content URI.
     */
    public static Uri picture(String name, int color) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name + ".png");
        file.getParentFile().mkdirs();
        // 60x40, the shape the save test relies on for its two-thirds height.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Context context = RuntimeEnvironment.getApplication();
        // The authority is the package name plus ".provider". Each test's new storage folder is
        // why freshProcess clears FileProvider's roots.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** Answers the activity's last request for a result, as the started screen would. */
    public static Intent answer(Activity activity, int resultCode, Intent data) {
        // Takes the pending request off the list, so answering twice needs two requests.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " asked for no result");
        }
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        // Runs the main-thread work the result starts before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return request.intent;
    }

    /** The colour a view shows at a point, drawn as its parent would draw it. */
    public static int colourAt(View view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** The highest alpha of a bitmap's pixels. */
    public static int mostOpaque(Bitmap bitmap) {
        int most = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                most = Math.max(most, Color.alpha(bitmap.getPixel(x, y)));
            }
        }
        return most;
    }

    /** The colour a drawable shows where it is not covered, such as a selector's state. */
    public static int colourOf(android.graphics.drawable.Drawable drawable) {
        // Pixel (1,1) is inside the outer edge, where a stroke or rounded corner could differ from
        // the fill.
        Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(shot));
        return shot.getPixel(1, 1);
    }

    /** The app's shared state as a new process has it. */
    public static void freshProcess() {
        try {
            // FileProvider keeps its roots for the process; each test has new storage folders
            java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            for (java.lang.reflect.Field field : EditorState.class.getFields()) {
                // Every public field of EditorState must be static. Strings become "", ints become
                // 0, and the rest null; a field of another primitive type would make set throw.
                field.set(null, field.getType() == String.class ? "" : field.getType() == int.class ? (Object) 0 : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        adapter.TextureAdapter.selectedPosition = -1;
        ImageEditingActivity.hasPendingEdit = false;
        ImageEditingActivity.currentSticker = null;
        ImageEditingActivity.imagePaths.clear();
        AppConfig.acLink = null;
        AppConfig.privacyLink = null;
        // New lists, not cleared ones, so a list the app kept from an earlier test is left alone.
        AppConfig.moreApps = new ArrayList<>();
        AppConfig.splashApps = new ArrayList<>();
    }

    /** Lets time pass on the main thread. */
    public static void idleFor(long millis) {
        // Moves the looper's clock forward and runs what falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Writes what the activity's window shows to target/screens/name.png. */
    public static void capture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A width of 0 means the window was never laid out, so it is measured to the display size
        // first.
        if (root.getWidth() == 0) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // White first, so the transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Relative to the working directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
