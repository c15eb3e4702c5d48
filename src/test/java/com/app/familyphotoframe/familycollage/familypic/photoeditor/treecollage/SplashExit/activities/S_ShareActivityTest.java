/*
 * Checks the share screen that opens after a collage is saved. Each test first saves a collage
 * through the editor, keeps the saved path from the editor's static output field, and takes the
 * screen the editor started next. Taps go through tap, which clicks a view and returns the
 * activity start Robolectric recorded, or null when nothing started. assertSendsTheCollage reads
 * the shared content URI back through the content resolver and compares it with the saved file.
 * installed registers a package with the shadow package manager, so an app button can find its
 * target app.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.EveryCollageTest;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.ImageEditingActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The share screen, as the collage editor's save opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class S_ShareActivityTest {
    private S_ShareActivity share;
    private String saved;

    @Before
    public void saveACollage() throws Exception {
        Screens.freshProcess();
        ImageEditingActivity editor = EveryCollageTest.saveACollage();
        // The path is read once, right after the save, so every test compares against the file
        // this setup wrote.
        saved = ImageEditingActivity.outputFilePath;
        share = Screens.next(editor);
    }

    /**
     * getNextStartedActivity consumes the start it returns, so a second tap sees only its own
     * start, and a click that starts nothing gives null.
     */
    private Intent tap(int id) {
        share.findViewById(id).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    /**
     * Only the package name is set; the loop in the app-button test shows that this is enough for
     * the share screen to treat the app as present.
     */
    private void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(share.getPackageManager()).installPackage(info);
    }

    /** The stream sent is the saved collage, read through the app's FileProvider. */
    private void assertSendsTheCollage(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must be the app's package name plus ".provider", so a URI from any other
        // provider fails here before anything is read.
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            // Only the widths are compared: a stream that decodes to the saved file's width counts
            // as the same image.
            assertEquals(BitmapFactory.decodeFile(saved).getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void itShowsTheSavedCollageAndWhereItIs() throws Exception {
        assertEquals("Saved to " + saved, ((TextView) share.findViewById(R.id.tv_path)).getText().toString());
        ImageView image = share.findViewById(R.id.iv_image);
        // The test polls until the image view holds a BitmapDrawable rather than checking at once,
        // because the image may appear later.
        Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // With no ad loaded, the native-ad card is expected to stay hidden.
        assertEquals(View.GONE, share.findViewById(R.id.cv_native_ad).getVisibility());
    }

    @Test
    public void viewOpensTheImageViewerWithTheCollage() {
        Intent view = tap(R.id.ivView);
        // The viewer gets the file path as a plain string extra named "path", not as a URI.
        assertEquals(saved, view.getStringExtra("path"));
        S_ViewImageActivity viewer = Screens.start(view);
        // The viewer's content root must hold the ImageView as its first child; this cast fails if
        // the layout puts anything else there.
        ImageView shown = (ImageView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        Drawable picture = shown.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        assertEquals(BitmapFactory.decodeFile(saved).getWidth(), bitmap.getWidth());
    }

    @Test
    public void eachAppButtonSendsTheCollageToItsAppOrSaysItIsMissing() throws Exception {
        // The three arrays are parallel: index i pairs a button with its package and its display
        // name, for example i = 0 gives iv_whatsapp, com.whatsapp and "WhatsApp".
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook, R.id.iv_twitter};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.twitter.android"};
        String[] names = {"WhatsApp", "Instagram", "Facebook", "Twitter"};
        for (int i = 0; i < buttons.length; i++) {
            // Before the package is installed, the tap starts nothing and only shows a toast
            // naming the app.
            assertNull(tap(buttons[i]));
            assertEquals(names[i] + " is not installed", ShadowToast.getTextOfLatestToast());

            installed(apps[i]);
            // After installing, the same button must send directly to that package.
            Intent send = tap(buttons[i]);
            assertEquals(apps[i], send.getPackage());
            assertSendsTheCollage(send);
        }
    }

    @Test
    public void moreSendsTheCollageThroughTheChooser() throws Exception {
        Intent chooser = tap(R.id.iv_more);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the same stream checks apply
        // to that inner intent.
        assertSendsTheCollage(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void homeReturnsHomeClearingTheScreensAbove() {
        Intent home = tap(R.id.ivHome);
        assertEquals(S_SecondSplashActivity.class.getName(), home.getComponent().getClassName());
        // The flags are a bitmask, so CLEAR_TOP is tested with & rather than equality.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void theBackButtonClosesIt() {
        assertNull(tap(R.id.ivBack));
        assertTrue(share.isFinishing());
        // Going back must finish the screen without deleting the saved collage.
        assertTrue(new File(saved).exists());
    }
}
