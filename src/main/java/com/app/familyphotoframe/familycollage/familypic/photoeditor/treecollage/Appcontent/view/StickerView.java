/*
 * Keeps one bitmap and a Matrix that maps it onto the view; drags change the matrix and onDraw
 * paints through it. The first draw or touch after a bitmap is set centres it, once the view has a
 * size. A down event is tested in order against the delete handle, the resize handle and the
 * bitmap. The result sets the mode that later move events use, and any other action ends it. The
 * OperationListener hears selection, bring-to-front and delete requests, while the caller turns
 * edit mode on and off.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the whole of its parent: it draws its bitmap where it has been moved, scaled and
 * turned. While in edit it draws a frame, a delete handle at the top-left corner and a
 * resize/rotate handle at the bottom-right one. A drag on the sticker moves it, a drag on the
 * handle scales and turns it about its centre; touches elsewhere pass to the views below.
 */
public class StickerView extends View {
    /**
     * The kind of drag the current gesture is doing: set on down, read on move, reset on up,
     * cancel and any other action.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * False until the bitmap has been centred; setBitmap clears it so a new bitmap is centred
     * again.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the handle circles in pixels: 14dp, so 28px at density 2.0.
     */
    private final float handleRadius;
    private int mode = NONE;
    private float lastX;
    private float lastY;
    /**
     * Distance and angle from the centre to the finger at the last event of a resize/rotate drag;
     * each move scales and turns by the change since then.
     */
    private float lastDistance;
    private float lastAngle;

    public interface OperationListener {
        void onSelected(StickerView stickerView);

        void onBringToFront(StickerView stickerView);

        void onDelete();
    }

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    /**
     * Resetting the matrix drops the old bitmap's position, scale and rotation.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Corners in bitmap space, mapped in place so the result follows any scale and rotation;
        // c[0],c[1] is top-left and c[4],c[5] bottom-right, where the two handles sit.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private float[] center() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    private void placeInCenter() {
        // Waits for a laid-out view, since centring needs its size. Example: a view 1000x800 and a
        // bitmap 200x100 give a translation of 400,350.
        if (!placed && bitmap != null && getWidth() > 0) {
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        placeInCenter();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps to 0 for the last side, which closes the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // The touch target is 1.5 times the drawn radius: 42px when the radius is 28px.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap space, so the hit test works the same on a turned or
        // scaled sticker as on an upright one.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        placeInCenter();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, so it wins where the two handles overlap on a
                // tiny sticker; both handles react only in edit mode.
                if (inEdit && near(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = RESIZE_ROTATE;
                    float[] center = center();
                    // Records the starting distance and angle so the first move has something to
                    // compare against.
                    lastDistance = (float) Math.hypot(x - center[0], y - center[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                    return true;
                }
                if (onSticker(x, y)) {
                    mode = MOVE;
                    lastX = x;
                    lastY = y;
                    // Selection and bring-to-front both happen on the down that starts a move, so
                    // touching a sticker makes it the active one.
                    if (operationListener != null) {
                        operationListener.onSelected(this);
                        operationListener.onBringToFront(this);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the finger's change since the last event; postTranslate applies it
                    // after the existing transform, so the step is in view pixels.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == RESIZE_ROTATE) {
                    float[] center = center();
                    float distance = (float) Math.hypot(x - center[0], y - center[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                    // Skips scaling when the last distance was 0, which would divide by zero;
                    // otherwise a move from 100px to 150px scales by 1.5.
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, center[0], center[1]);
                    }
                    // Turns by the change in angle around the current centre. A jump across ±180,
                    // e.g. from 179 to -179, gives -358, which is the same turn as +2.
                    matrix.postRotate(angle - lastAngle, center[0], center[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            default:
                // Up, cancel and other actions end the drag; returning true keeps the gesture with
                // this view.
                mode = NONE;
                return true;
        }
    }
}
