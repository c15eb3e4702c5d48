/*
 * Exercises the tree-collage picker, Pip_listActivity, and the collage editor,
 * ImageEditingActivity, under Robolectric. It drives them by clicking views, dispatching synthetic
 * touch events and delivering faked activity results. Collage layouts are found by fragment tags
 * such as "Collage_3_1" and "Collage_4_1", and the editors are opened and filled through
 * EveryCollageTest helpers. Outcomes are read from what the app leaves behind: view visibility,
 * selection backgrounds, toasts, started activities, pixels of the written JPEG, and static fields
 * such as Pip_listActivity.selectedIndex, ImageEditingActivity.outputFilePath and the EditorState
 * paths. Sticker and text additions are observed by counting StickerView children of frm_Main.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.HorizontalListView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.StickerView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_ShareActivity;

import java.io.File;
import java.util.List;

import editor.EditorState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Robolectric render real pixels, which the colour check on the saved
 * JPEG depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {
    /**
     * Runs before every test; the assertions read static fields that outlive any single activity
     * instance, so each test begins with Screens.freshProcess.
     */
    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /**
     * Counts only direct children of frm_Main that are StickerView instances, so the collage and
     * any other children are ignored; with no stickers added the result is 0.
     */
    private static int stickers(ImageEditingActivity editor) {
        FrameLayout main = editor.findViewById(R.id.frm_Main);
        int count = 0;
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof StickerView) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void thePickerMarksTheTappedTreeOpensItAndClosesWhenTheEditorReturnsOk() {
        // setup() takes the picker through create, start and resume, so its grid has an adapter
        // and laid-out children to click.
        Pip_listActivity picker = Robolectric.buildActivity(Pip_listActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        assertEquals(20, grid.getAdapter().getCount());
        // The clicked child, the position and the id are all 4, so the grid must already hold at
        // least five laid-out children.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(4, Pip_listActivity.selectedIndex);
        // Fresh views from the adapter reflect the static selectedIndex: the tapped cell 4 gets a
        // background and its neighbour 3 has none.
        assertNotNull(grid.getAdapter().getView(4, null, grid).findViewById(R.id.image).getBackground());
        assertNull(grid.getAdapter().getView(3, null, grid).findViewById(R.id.image).getBackground());
        // The tap starts the editor for a result rather than with a plain start, so the picker can
        // react to how the editor ends.
        ShadowActivity.IntentForResult editor = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(ImageEditingActivity.class.getName(), editor.intent.getComponent().getClassName());

        // The cancelled result is delivered first because the picker is already finishing after
        // RESULT_OK; only the OK result closes it.
        shadowOf(picker).receiveResult(editor.intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
        shadowOf(picker).receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void thePickersBackButtonAndBackKeyCloseIt() {
        Pip_listActivity picker = Robolectric.buildActivity(Pip_listActivity.class).setup().get();
        picker.findViewById(R.id.back).performClick();
        assertTrue(picker.isFinishing());

        picker = Robolectric.buildActivity(Pip_listActivity.class).setup().get();
        // Setting a non-default index first shows that the back key itself resets selectedIndex to
        // -1.
        Pip_listActivity.selectedIndex = 4;
        picker.onBackPressed();
        assertEquals(-1, Pip_listActivity.selectedIndex);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theTreeListSwitchesTheLayoutAndMarksTheTappedTree() {
        // Index 0 opens the three-slot layout, which the other tests find under the tag
        // "Collage_3_1".
        ImageEditingActivity editor = EveryCollageTest.openEditor(0);
        HorizontalListView trees = editor.findViewById(R.id.piplist);
        assertEquals(20, trees.getAdapter().getCount());
        // a swipe to the end of the list, then a tap on the last tree
        long now = SystemClock.uptimeMillis();
        float y = trees.getHeight() / 2f;
        trees.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        // After the down at x 300, moves run from x 280 to -3000 in steps of 20, 165 events in
        // all, each timed 300 - x/10 ms after the down, rising from 272 ms to 600 ms, so the drag
        // runs leftwards far past the list's width before the up at 700 ms.
        for (int x = 280; x >= -3000; x -= 20) {
            trees.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 - x / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        trees.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, -3000, y, 0));
        // Idling 100 ms lets the list settle after the swipe before the tap is sent.
        Screens.idleFor(100);
        // A point 10 pixels inside the right edge lands on the last visible tree, which after the
        // swipe is the twentieth.
        float last = trees.getWidth() - 10;
        trees.dispatchTouchEvent(MotionEvent.obtain(now + 1000, now + 1000, MotionEvent.ACTION_DOWN, last, y, 0));
        trees.dispatchTouchEvent(MotionEvent.obtain(now + 1000, now + 1050, MotionEvent.ACTION_UP, last, y, 0));
        // The progress bar is visible straight after the tap and hidden only once 1000 ms have
        // been idled, so the layout switch is not synchronous.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llProgress).getVisibility());
        Screens.idleFor(1000);
        assertEquals(View.GONE, editor.findViewById(R.id.llProgress).getVisibility());
        // The last tree corresponds to the "Collage_8_1" fragment.
        assertNotNull(editor.getFragmentManager().findFragmentByTag("Collage_8_1"));
        // Only the tapped tree, child 19, carries the selection background.
        assertNotNull(trees.getChildAt(19).getBackground());
        assertNull(trees.getChildAt(0).getBackground());

        // Each click on ll_overview toggles the tree list between GONE and VISIBLE.
        editor.findViewById(R.id.ll_overview).performClick();
        assertEquals(View.GONE, trees.getVisibility());
        editor.findViewById(R.id.ll_overview).performClick();
        assertEquals(View.VISIBLE, trees.getVisibility());
    }

    @Test
    public void saveIsRefusedWhileASlotIsEmpty() throws Exception {
        // Index 2 opens "Collage_4_1"; filling three slots leaves one empty, which is the case
        // under test.
        ImageEditingActivity editor = EveryCollageTest.openEditor(2);
        View collage = editor.getFragmentManager().findFragmentByTag("Collage_4_1").getView();
        EveryCollageTest.fillAll(editor, collage, 3);
        // Drains the gallery-pick intents that filling started, so the final check sees only what
        // the save click started.
        while (shadowOf(editor).getNextStartedActivity() != null) {
            // the gallery picks
        }
        editor.findViewById(R.id.save).performClick();
        // The refusal shows only a toast and starts no activity.
        assertEquals("Please Select Image..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheCollageAndTheShareScreenShowsIt() throws Exception {
        // saveACollage leaves the editor on the three-slot layout after a save; its fragment is
        // looked up to locate slot 1.
        ImageEditingActivity editor = EveryCollageTest.saveACollage();
        View collage = editor.getFragmentManager().findFragmentByTag("Collage_3_1").getView();

        // The save records the written file's path in the static outputFilePath.
        File saved = new File(ImageEditingActivity.outputFilePath);
        // Collages go into a folder named after the app, as .jpg files.
        assertEquals(editor.getString(R.string.app_name), saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        FrameLayout main = editor.findViewById(R.id.frm_Main);
        // The image keeps frm_Main's width, so pixel coordinates within the frame map one to one
        // onto the file.
        assertEquals(main.getWidth(), written.getWidth());
        // Slot 1's centre in the saved image is its window position minus frm_Main's window
        // position, plus half the slot's size.
        int[] centre = new int[2];
        ImageView slot = EveryCollageTest.slot(collage, 1);
        slot.getLocationInWindow(centre);
        int[] origin = new int[2];
        main.getLocationInWindow(origin);
        int pixel = written.getPixel(centre[0] - origin[0] + slot.getWidth() / 2, centre[1] - origin[1] + slot.getHeight() / 2);
        // The test expects slot 1's photo there, with red about 30 and blue about 200; a
        // difference of up to 7 per channel is allowed for JPEG compression.
        assertTrue(Math.abs(((pixel >> 16) & 0xff) - 30) < 8 && Math.abs((pixel & 0xff) - 200) < 8);
        // The newest broadcast the app sent carries the saved file's URI.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());

        // Screens.next yields the activity the save started, here the share screen.
        S_ShareActivity share = Screens.next(editor);
        assertEquals("Saved to " + saved.getPath(), ((TextView) share.findViewById(R.id.tv_path)).getText().toString());

        // back from the share screen, the same photos save again
        editor.findViewById(R.id.save).performClick();
        assertTrue(Screens.next(editor) instanceof S_ShareActivity);
        // the share screen's home finishes the editor: the next collage starts empty
        editor.finish();
        new Instrumentation().callActivityOnDestroy(editor);
        assertEquals("", EditorState.imagePath1);
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStays() throws Exception {
        // a file where the collages' folder goes
        new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name)).createNewFile();
        // A plain file already holds the folder's name, so the save cannot write, and saveACollage
        // runs through to that failed save.
        ImageEditingActivity editor = EveryCollageTest.saveACollage();
        // On failure the editor shows a toast and starts no share screen.
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backClearsTheSlots() throws Exception {
        ImageEditingActivity editor = EveryCollageTest.openEditor(0);
        View collage = editor.getFragmentManager().findFragmentByTag("Collage_3_1").getView();
        EveryCollageTest.fillAll(editor, collage, 3);
        // Back empties every slot path in EditorState, first to third, and finishes the editor.
        editor.onBackPressed();
        assertEquals("", EditorState.imagePath1);
        assertEquals("", EditorState.imagePath3);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theStickerTabAddsAStickerOnTheCollage() {
        ImageEditingActivity editor = EveryCollageTest.openEditor(0);
        // The sticker tab opens a dialog with a 39-sticker grid; picking one closes it, adds
        // exactly one StickerView to frm_Main and sets the static currentSticker.
        editor.findViewById(R.id.ll_sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        assertEquals(39, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers(editor));
        assertNotNull(ImageEditingActivity.currentSticker);
    }

    @Test
    public void theTextTabsResultBecomesATextStickerWithItsOpacity() {
        ImageEditingActivity editor = EveryCollageTest.openEditor(0);
        editor.findViewById(R.id.ll_text).performClick();
        // The text tab starts AddTextActivity; its done button stores the rendered text in
        // EditorState.textBitmap.
        AddTextActivity text = Screens.next(editor);
        ((EditText) text.findViewById(R.id.edittext)).setText("Grandma");
        ((SeekBar) text.findViewById(R.id.seek_opacity)).setProgress(100);
        text.findViewById(R.id.done).performClick();
        // The typed bitmap is kept before the result is delivered, because the editor then
        // replaces EditorState.textBitmap with a version twice as wide.
        Bitmap typed = EditorState.textBitmap;
        // Screens.answer hands AddTextActivity's result code back to the editor, which turns the
        // text into a sticker.
        Screens.answer(editor, shadowOf(text).getResultCode(), null);
        assertEquals(1, stickers(editor));
        assertEquals(typed.getWidth() * 2, EditorState.textBitmap.getWidth());
        // The slider's 100 reappears as the most opaque alpha in the sticker bitmap, within 1.
        assertEquals(100, Screens.mostOpaque(EditorState.textBitmap), 1);
    }
}
