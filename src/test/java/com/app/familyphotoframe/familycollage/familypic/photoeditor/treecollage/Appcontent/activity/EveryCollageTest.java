/*
 * Parameterised Robolectric tests, run once for each entry of LAYOUTS. Each run opens the collage
 * editor the way the tree picker does and finds the layout's fragment by its "Collage_" tag.
 * Static helpers read EditorState's numbered slot fields and the layout's numbered image views by
 * reflection, answer gallery picks with generated single-colour pictures, and read the centre
 * pixel a slot shows. The tests cover filling and restoring slots, the slot dialog's lines,
 * cancelled picks, which slot a change reaches, and drag swaps.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.HorizontalListView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.DraggingView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import editor.EditorState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Each of the 20 tree frames, reached as a user reaches it: home → start → the tree. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EveryCollageTest {
    /**
     * The order must match the picker grid, because a run's position is both the grid item it taps
     * and the index of its tag. The first digit of each name is the layout's slot count, so "5_3"
     * has five slots.
     */
    static final String[] LAYOUTS = {"3_1", "3_2", "4_1", "4_2", "4_3", "4_4", "4_5", "4_6", "4_7", "5_1",
            "5_2", "5_3", "5_4", "5_5", "5_6", "5_7", "6_1", "6_2", "6_3", "8_1"};

    /**
     * The name uses the layout string, so a failing run is reported as, for example, Collage_4_2.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "Collage_{1}")
    public static Collection<Object[]> layouts() {
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < LAYOUTS.length; i++) {
            rows.add(new Object[]{i, LAYOUTS[i]});
        }
        return rows;
    }

    private final int position;
    private final String tag;
    private final int slots;
    private ImageEditingActivity editor;

    public EveryCollageTest(int position, String layout) {
        this.position = position;
        this.tag = "Collage_" + layout;
        // Reads only the first character, so slot counts must be single digits; "8_1" gives '8' −
        // '0' = 8.
        this.slots = layout.charAt(0) - '0';
    }

    /** Home → start → the tree at the position. */
    static ImageEditingActivity openEditor(int position) {
        Pip_listActivity picker = Robolectric.buildActivity(Pip_listActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The grid tap must start the editor for a result with request code 566. That same intent
        // builds the editor, so the editor gets exactly the extras the picker sent.
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(566, request.requestCode);
        return Robolectric.buildActivity(ImageEditingActivity.class, request.intent).setup().get();
    }

    static String path(int slot) {
        try {
            // getField sees only public fields. A slot number with no matching field is turned
            // into an AssertionError that fails the test.
            return (String) EditorState.class.getField("imagePath" + slot).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object bitmap(int slot) {
        try {
            // EditorState has no bitmap9 field, so slot 9 fails here even though path(9) succeeds.
            return EditorState.class.getField("bitmap" + slot).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static ImageView slot(View collage, int slot) {
        try {
            // Maps slot N to the generated id R.id.imageN. If the layout has no view with that id,
            // findViewById returns null instead of failing.
            return collage.findViewById(R.id.class.getField("image" + slot).getInt(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the slot, picks a picture of the colour in the gallery, and returns it. */
    static Uri pick(ImageEditingActivity editor, View collage, int slot, String name, int color) throws Exception {
        slot(collage, slot).performClick();
        Uri picture = Screens.picture(name, color);
        // The tap must have started an ACTION_PICK request, and Screens.answer replies to it with
        // the picture's URI.
        Intent pick = Screens.answer(editor, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        return picture;
    }

    static int colour(int slot) {
        // Gives each slot its own opaque colour, from (30, 120, 200) for slot 1 to (240, 120, 200)
        // for slot 8, so a picture landing in the wrong slot is caught.
        return Color.rgb(30 * slot, 120, 200);
    }

    static void fillAll(ImageEditingActivity editor, View collage, int slots) throws Exception {
        for (int slot = 1; slot <= slots; slot++) {
            pick(editor, collage, slot, "slot" + slot, colour(slot));
        }
    }

    /** The colour in the middle of what a view shows, or 0 while it shows no bitmap. */
    static int centreColour(ImageView view) {
        Drawable shown = view.getDrawable();
        if (!(shown instanceof BitmapDrawable)) {
            // 0 can never equal colour(slot), because colour() always has alpha 255.
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Fills the first tree's three slots and saves the collage; the editor is returned. */
    public static ImageEditingActivity saveACollage() throws Exception {
        ImageEditingActivity editor = openEditor(0);
        // Collage_3_1 is position 0's tag and has three slots.
        fillAll(editor, editor.getFragmentManager().findFragmentByTag("Collage_3_1").getView(), 3);
        // Each pick left its started intent queued on the shadow activity. Popping them all
        // empties the queue before save is tapped.
        while (shadowOf(editor).getNextStartedActivity() != null) {
            // the gallery picks
        }
        editor.findViewById(R.id.save).performClick();
        return editor;
    }

    /** Taps a filled slot and chooses one of its dialog's lines. */
    static void choose(View collage, int slot, int line) {
        slot(collage, slot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the one this tap opened, and choosing a line must dismiss it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(line).performClick();
        assertFalse(dialog.isShowing());
    }

    private View collage() {
        return editor.getFragmentManager().findFragmentByTag(tag).getView();
    }

    @Before
    public void open() {
        Screens.freshProcess();
        editor = openEditor(position);
    }

    @Test
    public void eachSlotTakesAPickedImageAndShowsItAgainWhenTheLayoutComesBack() throws Exception {
        View collage = collage();
        // The highest-numbered slot must exist, which shows the layout has as many slots as its
        // name says.
        assertNotNull(slot(collage, slots));
        for (int slot = 1; slot <= slots; slot++) {
            Uri picture = pick(editor, collage, slot, "slot" + slot, colour(slot));
            // Each pick is checked three ways: EditorState's path holds the URI string, the stored
            // bitmap's top-left pixel has the colour, and the slot view's centre shows it.
            assertEquals("slot " + slot, picture.toString(), path(slot));
            assertEquals("slot " + slot, colour(slot), ((Bitmap) bitmap(slot)).getPixel(0, 0));
            assertEquals("slot " + slot, colour(slot), centreColour(slot(collage, slot)));
        }

        HorizontalListView trees = editor.findViewById(R.id.piplist);
        // Tapping the same tree in the editor's list rebuilds the fragment, so the view fetched
        // next is a new one that must show the stored pictures.
        trees.performItemClick(trees.getChildAt(position), position, position);
        Screens.idleFor(1000);
        View again = collage();
        assertNotSame(collage, again);
        // Waits until every slot's centre shows its own colour, since the rebuilt views may load
        // their pictures later.
        Screens.waitFor(() -> {
            for (int slot = 1; slot <= slots; slot++) {
                if (centreColour(slot(again, slot)) != colour(slot)) {
                    return false;
                }
            }
            return true;
        });
        for (int slot = 1; slot <= slots; slot++) {
            // Each restored view's tag must hold its slot's stored path.
            assertEquals(path(slot), slot(again, slot).getTag());
        }
    }

    @Test
    public void eachSlotsDialogChangesEditsAndCancels() throws Exception {
        View collage = collage();
        fillAll(editor, collage, slots);
        for (int slot = 1; slot <= slots; slot++) {
            choose(collage, slot, R.id.txtchangeimage);
            Uri changed = Screens.picture("changed" + slot, Color.GREEN);
            // Change image starts a new pick, and its URI replaces the slot's path.
            Screens.answer(editor, Activity.RESULT_OK, new Intent().setData(changed));
            assertEquals("slot " + slot, changed.toString(), path(slot));

            choose(collage, slot, R.id.txtedit);
            // Edit hands the slot to the photo editor through EditorState: the key "imgN", the
            // slot's path and the very same bitmap object.
            assertEquals("img" + slot, EditorState.pendingKey);
            assertEquals("slot " + slot, changed.toString(), EditorState.pendingPath);
            assertSame(bitmap(slot), EditorState.pendingBitmap);
            NewEditActivity photoEditor = Screens.next(editor);
            photoEditor.findViewById(R.id.save).performClick();
            assertTrue(photoEditor.isFinishing());
            // The photo editor's result code is fed back to the collage editor. The slot's path
            // then becomes NewEditActivity.savedImagePath instead of the picked URI.
            Screens.answer(editor, shadowOf(photoEditor).getResultCode(), null);
            assertEquals("slot " + slot, NewEditActivity.savedImagePath, path(slot));
            assertNotEquals(changed.toString(), path(slot));

            choose(collage, slot, R.id.txtcancel);
            // Cancel only closes the dialog and leaves the edited path in place.
            assertEquals(NewEditActivity.savedImagePath, path(slot));
        }
    }

    @Test
    public void cancellingAPickLetsTheNextTapPickAgain() throws Exception {
        View collage = collage();
        for (int slot = 1; slot <= slots; slot++) {
            slot(collage, slot).performClick();
            // A cancelled gallery result must not block the slot: the next tap on the same slot
            // must start a pick again.
            Screens.answer(editor, Activity.RESULT_CANCELED, null);
            Uri picture = pick(editor, collage, slot, "slot" + slot, colour(slot));
            assertEquals("slot " + slot, picture.toString(), path(slot));
        }
    }

    @Test
    public void changeImageGoesToTheSlotItWasChosenFor() throws Exception {
        View collage = collage();
        fillAll(editor, collage, slots);
        String first = path(1);
        // Opening and cancelling slot 1's dialog first checks that the following change on slot 2
        // is not sent to slot 1.
        choose(collage, 1, R.id.txtcancel);
        // Runs twice, so a repeated change also goes to slot 2 while slot 1 keeps its path.
        for (int time = 1; time <= 2; time++) {
            choose(collage, 2, R.id.txtchangeimage);
            Uri changed = Screens.picture("changed" + time, Color.GREEN);
            Screens.answer(editor, Activity.RESULT_OK, new Intent().setData(changed));
            assertEquals("time " + time, changed.toString(), path(2));
            assertEquals(first, path(1));
        }

        // the layout again, its slots restored
        HorizontalListView trees = editor.findViewById(R.id.piplist);
        trees.performItemClick(trees.getChildAt(position), position, position);
        Screens.idleFor(1000);
        // After the layout is rebuilt, slot 1's dialog must still send its change to slot 1.
        choose(collage(), 1, R.id.txtchangeimage);
        Uri changed = Screens.picture("restored", Color.GREEN);
        Screens.answer(editor, Activity.RESULT_OK, new Intent().setData(changed));
        assertEquals(changed.toString(), path(1));
    }

    @Test
    public void aDragSwapsTwoSlots() throws Exception {
        View collage = collage();
        // Only two slots are filled, so slot 3 stays empty for the second drag.
        fillAll(editor, collage, 2);
        ImageView one = slot(collage, 1);
        ImageView two = slot(collage, 2);
        Drawable first = one.getDrawable();
        Drawable second = two.getDrawable();
        String firstTag = one.getTag().toString();
        String secondTag = two.getTag().toString();

        Object firstBitmap = bitmap(1);
        Object secondBitmap = bitmap(2);

        DraggingView.drag(one, two);

        // After the drag, the two views must have exchanged drawables and tags, and EditorState
        // must have exchanged their paths and bitmaps.
        assertSame(second, one.getDrawable());
        assertSame(first, two.getDrawable());
        assertEquals(secondTag, one.getTag().toString());
        assertEquals(firstTag, two.getTag().toString());
        assertEquals(secondTag, path(1));
        assertEquals(firstTag, path(2));
        assertSame(secondBitmap, bitmap(1));
        assertSame(firstBitmap, bitmap(2));

        // onto an empty slot: the emptied slot picks again
        ImageView empty = slot(collage, 3);
        DraggingView.drag(one, empty);
        assertEquals(secondTag, path(3));
        // Dragging onto an empty slot moves the picture there and leaves slot 1 with the empty
        // path, so tapping slot 1 starts a pick rather than opening the dialog.
        assertEquals("", path(1));
        Uri picture = pick(editor, collage, 1, "again", Color.GREEN);
        assertEquals(picture.toString(), path(1));
    }
}
