/*
 * Drives StickerView directly through onTouchEvent with synthetic down, move and up events. Each
 * listener callback is recorded as a string in calls, so a test can check both whether a touch was
 * consumed and which callbacks fired in what order. Tests cover selection, dragging, the delete
 * handle at the sticker's top-left corner, and dragging from its bottom-right corner, which scales
 * and turns the sticker about its centre. The delete handle only acts while the sticker is in edit
 * mode.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A 100x50 sticker placed in the middle of a 400x400 view: (150,175) to (250,225). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private StickerView sticker;
    /**
     * Callbacks are appended in order, so sequences such as selected then front can be compared as
     * whole lists.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onSelected(StickerView stickerView) {
                calls.add("selected");
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                calls.add("front");
            }

            @Override
            public void onDelete() {
                calls.add("delete");
            }
        });
        // Laying out at 400x400 gives the view the bounds the sticker is centred in.
        sticker.layout(0, 0, 400, 400);
    }

    private boolean touch(int action, float x, float y) {
        // Calls onTouchEvent directly, without dispatch, and returns whether the sticker consumed
        // the event.
        return sticker.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Clears earlier callbacks and returns the down's result, which decides whether the sticker
     * takes the gesture; the up's result is ignored.
     */
    private boolean tap(float x, float y) {
        calls.clear();
        boolean taken = touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        return taken;
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void aTapOnTheStickerSelectsItAndATapBesideItPassesThrough() {
        // A tap inside selects the sticker and then brings it to front, in that order; a tap
        // outside is not consumed and fires nothing.
        assertTrue(tap(200, 200));
        assertEquals(List.of("selected", "front"), calls);

        assertFalse(tap(100, 100));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aDragMovesTheSticker() {
        // Moving by 30 and 20 shifts the box to (180,195)-(280,245), so (275,240) is now inside
        // and (170,185), inside before, is now outside.
        drag(200, 200, 230, 220);
        assertTrue(tap(275, 240));
        assertFalse(tap(170, 185));
    }

    @Test
    public void theDeleteHandleDeletesOnlyWhileInEdit() {
        // Out of edit mode the top-left corner is just part of the sticker and selects it; in edit
        // mode the same tap only deletes.
        tap(150, 175);
        assertEquals(List.of("selected", "front"), calls);

        sticker.setInEdit(true);
        tap(150, 175);
        assertEquals(List.of("delete"), calls);
    }

    @Test
    public void theHandleScalesAndTurnsTheSticker() {
        sticker.setInEdit(true);
        // twice as far from the centre (200,200) along the same line: twice the size
        drag(250, 225, 300, 250);
        // The corner moved from offset (50,25) to (100,50) from the centre, so the sticker spans
        // (100,150)-(300,250) and x 110, outside before, is now inside.
        assertTrue(tap(110, 200));
        sticker.setInEdit(false);

        // a quarter turn about the centre: 200 wide by 100 high becomes 100 wide by 200 high
        sticker.setInEdit(true);
        // The corner at offset (100,50) is dragged to offset (-50,100), the same length turned 90
        // degrees, so the size stays and only the orientation changes.
        drag(300, 250, 150, 300);
        sticker.setInEdit(false);
        assertTrue(tap(200, 110));
        assertFalse(tap(110, 200));
    }
}
