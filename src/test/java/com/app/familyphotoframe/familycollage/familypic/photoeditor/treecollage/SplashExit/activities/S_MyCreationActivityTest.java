/*
 * Tests the creations list, opened from home's creation view. It lists files from the folder named
 * after the app under external storage, leaves out files by type and size, orders them newest
 * first and shows them in three columns with a banner container. With nothing to list it shows an
 * empty view, whose create-new button finishes the screen. Native graphics mode makes bitmaps
 * really drawn and encoded, which the saved collage needs.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.EveryCollageTest;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.ImageEditingActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** My creations, reached from home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class S_MyCreationActivityTest {
    private File folder;

    @Before
    public void setUp() {
        Screens.freshProcess();
        // The folder is named by the app_name string, so the test writes where the screen reads.
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private S_MyCreationActivity openFromHome() {
        // Going through home uses the intent the app itself builds for this screen.
        S_SecondSplashActivity home = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        home.findViewById(R.id.iv_creation).performClick();
        return Screens.next(home);
    }

    private void file(String name, int size) throws Exception {
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // The bytes are all zero; only the size and the name's extension matter to the
            // screen's filter.
            out.write(new byte[size]);
        }
    }

    @Test
    public void theSavedCollagesAreListedInThreeColumnsNewestFirst() throws Exception {
        // Saves a collage through the editor; outputFilePath then holds where it was written.
        EveryCollageTest.saveACollage();
        String saved = ImageEditingActivity.outputFilePath;
        // The two made-up files are written after the collage, yet the expected order puts the
        // 2999 name first, the collage second and the 2000 name last.
        file("20000101_000000.png", 2000);
        file("29991231_235959.jpeg", 2000);

        S_MyCreationActivity creations = openFromHome();
        assertEquals(Arrays.asList(folder + "/29991231_235959.jpeg", saved, folder + "/20000101_000000.png"), creations.creationPaths);
        RecyclerView list = creations.findViewById(R.id.rv_mycreation);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // 100 ms lets the RecyclerView lay out its rows before counting children.
        Screens.idleFor(100);
        assertEquals("all three show", 3, list.getChildCount());
        assertEquals(View.GONE, creations.findViewById(R.id.no_image).getVisibility());
        // The banner container gets exactly one child view.
        assertEquals(1, ((FrameLayout) creations.findViewById(R.id.adview_container_adbanner1)).getChildCount());
    }

    @Test
    public void smallFilesAndOtherTypesAreLeftOut() throws Exception {
        // Files of 1024 bytes are left out while 1025 are kept, so only sizes above 1024 bytes
        // count; a .txt file is dropped whatever its size.
        file("20000101_000000.jpg", 1024);
        file("20000101_000001.txt", 5000);
        file("20000101_000002.jpg", 1025);
        S_MyCreationActivity creations = openFromHome();
        assertEquals(Arrays.asList(folder + "/20000101_000002.jpg"), creations.creationPaths);
    }

    @Test
    public void withNoCreationsTheEmptyViewShowsAndCreateNewReturnsHome() {
        S_MyCreationActivity creations = openFromHome();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.no_image).getVisibility());
        // Create new finishes the screen, which returns to home.
        creations.findViewById(R.id.btn_createnew).performClick();
        assertTrue(creations.isFinishing());
    }

    @Test
    public void backReturnsHome() {
        S_MyCreationActivity creations = openFromHome();
        creations.findViewById(R.id.iv_back).performClick();
        assertTrue(creations.isFinishing());
    }
}
