package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowView;

/**
 * Robolectric has no window server to carry a drag: this keeps what a view's drag carries, so a
 * test can drop it on another view as the platform would.
 */
@Implements(View.class)
public class DraggingView extends ShadowView {
    /**
     * Static, because the drag starts on one view's shadow and the drop is read on another view's
     * shadow.
     */
    private static Object localState;

    @Implementation
    protected boolean startDragAndDrop(ClipData data, View.DragShadowBuilder shadowBuilder, Object state, int flags) {
        localState = state;
        return true;
    }

    /** Long-presses one view and drops what it drags on the other. */
    public static void drag(View from, View onto) {
        // Cleared first, so a long press that starts no drag drops null and not an earlier drag's
        // state.
        localState = null;
        from.performLongClick();
        onto.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(localState).build());
    }
}
