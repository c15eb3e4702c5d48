/*
 * Exercises NewEditActivity, the single-photo editor, as it is reached from a collage. Before each
 * test a collage editor opens on the three-slot layout, slot 1 receives a solid picture in PHOTO's
 * colour, and the slot's edit choice starts NewEditActivity, whose org_Img view serves as the
 * preview. Effects, brightness, rotation, flip, gallery replacement, stickers and text are driven
 * by clicks and synthetic touches, and their outcome is read mostly from the colour at the
 * preview's centre. Saving reports back through the static fields
 * ImageEditingActivity.hasPendingEdit, NewEditActivity.savedImagePath and EditorState.pendingPath.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.StickerView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import editor.EditorState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The photo editor, reached from a collage slot's "edit". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewEditActivityTest {
    /**
     * Red 200, green 120 and blue 60 all lie well inside 0 to 255, so brightening and darkening
     * can each move the red and blue channels measurably.
     */
    static final int PHOTO = Color.rgb(200, 120, 60);
    /**
     * The collage editor stays open beneath the photo editor, so the photo editor's result can be
     * delivered back to it.
     */
    private ImageEditingActivity collageEditor;
    private NewEditActivity editor;
    private ImageView preview;

    /**
     * The photo editor is reached the way a user would: pick a photo into slot 1, then choose edit
     * on that slot.
     */
    @Before
    public void openFromASlot() throws Exception {
        Screens.freshProcess();
        collageEditor = EveryCollageTest.openEditor(0);
        View collage = collageEditor.getFragmentManager().findFragmentByTag("Collage_3_1").getView();
        EveryCollageTest.pick(collageEditor, collage, 1, "photo", PHOTO);
        EveryCollageTest.choose(collage, 1, R.id.txtedit);
        // Screens.next yields the NewEditActivity that the edit choice started.
        editor = Screens.next(collageEditor);
        preview = editor.findViewById(R.id.org_Img);
    }

    /**
     * Samples only the preview's centre pixel, which the solid test photo fills; effects,
     * brightness and gallery replacement are all judged by this one colour.
     */
    private int shown() {
        return Screens.colourAt(preview, preview.getWidth() / 2, preview.getHeight() / 2);
    }

    /**
     * Events go through dispatchTouchEvent, so the view routes them as it would a real touch;
     * every event uses 0 as its down time.
     */
    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Opens the sticker dialog, picks the given grid position, requires the dialog to close, idles
     * 100 ms, and returns the sticker the editor now holds as activeSticker.
     */
    private StickerView addSticker(int position) {
        editor.findViewById(R.id.ll_sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertFalse(dialog.isShowing());
        Screens.idleFor(100);
        return editor.activeSticker;
    }

    @Test
    public void itOpensWithTheSlotsPicture() {
        assertEquals(PHOTO, shown());
    }

    @Test
    public void eachEffectChangesThePreviewAndMarksItsThumbnail() throws Exception {
        // The marked and unmarked colours come from the two selector drawables the thumbnails use
        // as backgrounds.
        int marked = Screens.colourOf(editor.getResources().getDrawable(R.drawable.bgselector));
        int unmarked = Screens.colourOf(editor.getResources().getDrawable(R.drawable.bgselectorblack));
        Set<Integer> looks = new HashSet<>();
        for (int effect = 1; effect <= 22; effect++) {
            // Thumbnails are found by reflection on the R.id fields ef1 to ef22; a missing field
            // throws and fails the test.
            ImageView thumbnail = editor.findViewById(R.id.class.getField("ef" + effect).getInt(null));
            // Each thumbnail previews its effect through a colour filter.
            assertNotNull("thumbnail " + effect + " shows its effect", thumbnail.getColorFilter());
            // After a click only that thumbnail is marked, the original thumbnail is unmarked, and
            // the preview no longer shows PHOTO.
            thumbnail.performClick();
            assertEquals(marked, Screens.colourOf(thumbnail.getBackground()));
            assertEquals(unmarked, Screens.colourOf(((ImageView) editor.findViewById(R.id.ef_original)).getBackground()));
            assertNotEquals("effect " + effect, PHOTO, shown());
            looks.add(shown());
        }
        // 22 distinct centre colours mean no two effects give the same result on this photo.
        assertEquals(22, looks.size());

        // Choosing the original restores PHOTO exactly and unmarks the last effect chosen, ef22.
        editor.findViewById(R.id.ef_original).performClick();
        assertEquals(PHOTO, shown());
        assertEquals(unmarked, Screens.colourOf(((ImageView) editor.findViewById(R.id.ef22)).getBackground()));
    }

    @Test
    public void theBrightnessBarLightensAndDarkens() {
        // The brightness tab reveals the ll_seek1 bar.
        editor.findViewById(R.id.ll_brightness).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_seek1).getVisibility());
        SeekBar bar = editor.findViewById(R.id.seek_brightness);
        // Progress 90 raises both red and blue above PHOTO's 200 and 60, and progress 10 lowers
        // both below them.
        bar.setProgress(90);
        assertTrue(Color.red(shown()) > Color.red(PHOTO) && Color.blue(shown()) > Color.blue(PHOTO));
        bar.setProgress(10);
        assertTrue(Color.red(shown()) < Color.red(PHOTO) && Color.blue(shown()) < Color.blue(PHOTO));
    }

    @Test
    public void rotateTurnsByQuartersAndFlipMirrorsAndUnmirrors() {
        // Each click adds 90 degrees: one click gives 90 and three give 270; after four the
        // rotation is a multiple of 360, hence the comparison modulo 360, and a fifth gives 90
        // again.
        View rotate = editor.findViewById(R.id.ll_Rotate);
        rotate.performClick();
        assertEquals(90f, preview.getRotation(), 0f);
        rotate.performClick();
        rotate.performClick();
        assertEquals(270f, preview.getRotation(), 0f);
        rotate.performClick();
        assertEquals(0f, preview.getRotation() % 360f, 0f);
        rotate.performClick();
        assertEquals(90f, preview.getRotation(), 0f);

        // Flip mirrors by setting the Y rotation to 180; a second flip brings it back to a
        // multiple of 360.
        View flip = editor.findViewById(R.id.ll_Flip);
        flip.performClick();
        assertEquals(180f, preview.getRotationY(), 0f);
        flip.performClick();
        assertEquals(0f, preview.getRotationY() % 360f, 0f);
    }

    @Test
    public void galleryAsksForTheReadPermissionThenReplacesThePreview() throws Exception {
        // Without the permission, the click only requests READ_EXTERNAL_STORAGE.
        editor.findViewById(R.id.ll_gallery).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.ll_gallery).performClick();
        // Once the permission is granted, the click starts an ACTION_PICK intent; answering it
        // with a blue picture's URI replaces the preview.
        Intent pick = Screens.answer(editor, Activity.RESULT_OK, new Intent().setData(Screens.picture("other", Color.BLUE)));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Color.BLUE, shown());
    }

    @Test
    public void stickersAreAddedSelectedMovedAndDeletedOneInEditAtATime() {
        // Each added sticker becomes activeSticker; the frame then holds the two stickers plus one
        // other child.
        FrameLayout frame = editor.findViewById(R.id.frm_Main);
        StickerView first = addSticker(0);
        StickerView second = addSticker(1);
        assertSame(second, editor.activeSticker);
        assertEquals(3, frame.getChildCount());

        // the stickers lie on each other in the middle; the top one is dragged aside
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() / 2f;
        // Both stickers sit at the centre with the second on top, so the drag moves the second 100
        // pixels right; the following tap at the centre then hits the first, which becomes active.
        touch(frame, MotionEvent.ACTION_DOWN, x, y);
        touch(frame, MotionEvent.ACTION_MOVE, x + 100, y);
        touch(frame, MotionEvent.ACTION_UP, x + 100, y);
        touch(frame, MotionEvent.ACTION_DOWN, x, y);
        touch(frame, MotionEvent.ACTION_UP, x, y);
        assertSame(first, editor.activeSticker);

        // the selected sticker's delete handle is its top-left corner
        int half = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s1).getWidth() / 2;
        touch(frame, MotionEvent.ACTION_DOWN, x - half, y - half);
        // Deleting the first sticker leaves two children, with the second now at index 1.
        assertEquals(2, frame.getChildCount());
        assertSame(second, frame.getChildAt(1));
    }

    @Test
    public void theTextTabsResultBecomesATextStickerWithItsOpacity() {
        // The text tab starts AddTextActivity; its done button renders the text into
        // EditorState.textBitmap.
        editor.findViewById(R.id.ll_text).performClick();
        AddTextActivity text = Screens.next(editor);
        ((EditText) text.findViewById(R.id.edittext)).setText("Family");
        ((SeekBar) text.findViewById(R.id.seek_opacity)).setProgress(128);
        text.findViewById(R.id.done).performClick();
        // The width is taken before the result is delivered, since the editor then replaces
        // textBitmap with one twice as wide.
        int width = EditorState.textBitmap.getWidth();
        Screens.answer(editor, shadowOf(text).getResultCode(), null);

        assertNotNull(editor.activeSticker);
        Bitmap sticker = EditorState.textBitmap;
        assertEquals(width * 2, sticker.getWidth());
        // The slider value 128 reappears as the sticker's highest alpha, within 1.
        assertEquals(128, Screens.mostOpaque(sticker), 1);
    }

    @Test
    public void saveWritesTheFrameCroppedToThePictureAndHandsItBack() {
        // A successful save finishes with RESULT_OK, sets hasPendingEdit, and stores the written
        // path in both savedImagePath and EditorState.pendingPath.
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(ImageEditingActivity.hasPendingEdit);
        assertEquals(NewEditActivity.savedImagePath, EditorState.pendingPath);

        File saved = new File(NewEditActivity.savedImagePath);
        // Edited photos go into a folder named "photo frame".
        assertEquals("photo frame", saved.getParentFile().getName());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // a 60x40 picture fitted into the preview: as wide as the preview, two thirds as high
        assertEquals(preview.getWidth(), written.getWidth(), 1);
        // For example, a preview 300 wide gives a picture 300 by 200, since 40/60 is two thirds; a
        // tolerance of 1 covers rounding.
        assertEquals(preview.getWidth() * 2 / 3, written.getHeight(), 1);
        // The centre keeps PHOTO's red and blue within 4, allowing for small colour shifts from
        // encoding the file.
        int centre = written.getPixel(written.getWidth() / 2, written.getHeight() / 2);
        assertEquals(Color.red(PHOTO), Color.red(centre), 4);
        assertEquals(Color.blue(PHOTO), Color.blue(centre), 4);
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndKeepsTheSlot() throws Exception {
        // a file where the editor's folder goes
        new File(Environment.getExternalStorageDirectory(), "photo frame").createNewFile();
        // pendingPath is recorded so the test can show that a failed save leaves it untouched.
        String before = EditorState.pendingPath;
        editor.findViewById(R.id.save).performClick();
        // On failure the editor shows a toast, stays open, and sets neither hasPendingEdit nor a
        // new pendingPath.
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertFalse(ImageEditingActivity.hasPendingEdit);
        assertEquals(before, EditorState.pendingPath);
    }

    @Test
    public void backReturnsWithoutAChange() {
        // Back finishes the editor; delivering its result to the collage editor leaves slot 1's
        // path as it was.
        String before = EditorState.imagePath1;
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        Screens.answer(collageEditor, shadowOf(editor).getResultCode(), null);
        assertEquals(before, EditorState.imagePath1);
    }
}
