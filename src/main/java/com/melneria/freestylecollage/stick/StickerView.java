/*
 * Keeps an ordered list of stickers and draws them in that order, so later ones sit on top. It
 * also tracks one current sticker, which gets a white outline and a red delete mark at its
 * top-left corner in active mode. Touches run a small state machine: down picks DELETE, DRAG or
 * NONE, a second finger turns DRAG into ZOOM, moves edit the current sticker's matrix, and up
 * reports the finished gesture to the listener. Outside active mode, touches go to the base View.
 */
package com.melneria.freestylecollage.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage canvas: draws its stickers in list order and, in active mode, lets the finger drag,
 * pinch (zoom and rotate), tap and delete the current one.
 */
public class StickerView extends View {

    /**
     * NONE ignores the gesture, DRAG moves the touched sticker, ZOOM scales and rotates it with
     * two fingers, and DELETE waits for the lift over the mark.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;
    private static final float MARK_RADIUS = 30;

    /**
     * List order is drawing order, and hit testing walks the list in reverse.
     */
    public List<Sticker> stickers = new ArrayList<>();
    /**
     * This may be null or may point to a removed sticker, hence the stickers.contains(current)
     * checks before it is drawn or hit-tested.
     */
    private Sticker current;
    private boolean activeMode;
    private OnStickerOperationListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A finger must travel this many pixels before a drag starts, so a small wobble still counts
     * as a tap.
     */
    private final int touchSlop;

    private int mode;
    private boolean moved;
    private float downX, downY, lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStrokeWidth(3);
    }

    public void setActiveMode(boolean activeMode) {
        this.activeMode = activeMode;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker centred and fitted; before the first layout it is placed in onSizeChanged. */
    public void addSticker(Sticker sticker) {
        // A view with no width yet cannot fit anything, so onSizeChanged places such stickers once
        // a size arrives.
        if (getWidth() > 0) {
            place(sticker);
        }
        stickers.add(sticker);
        current = sticker;
        invalidate();
        // The listener is called here unconditionally, so one must be set before the first add.
        listener.onStickerAdded(sticker);
    }

    private void place(Sticker sticker) {
        // Placement only shrinks, never enlarges. A 2000×1000 sticker in a 1000×800 view gets
        // min(1, 0.5, 0.8) = 0.5, becomes 1000×500, and is shifted by (0, 150) to centre it.
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
                (float) getHeight() / sticker.getHeight()));
        // setScale replaces any earlier transform, so placing again discards prior moves, zooms
        // and rotations.
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first known size triggers placement; later size changes leave the stickers
        // where they are.
        super.onSizeChanged(w, h, oldw, oldh);
        // A size first known: everything in the list was added unplaced.
        if (oldw == 0 && oldh == 0) {
            for (Sticker sticker : stickers) {
                place(sticker);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The outline and mark are drawn only in active mode, and only while current is still in
        // the list.
        if (activeMode && stickers.contains(current)) {
            float[] c = current.corners();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Draws the edges 0-1, 1-2, 2-3 and 3-0; the modulo closes the outline, so i = 6 ends
            // at indices 0 and 1.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            // A red disc with a white X sits at corner 0, the same point and radius that
            // onDeleteMark tests.
            canvas.drawCircle(c[0], c[1], MARK_RADIUS, paint);
            paint.setColor(Color.WHITE);
            float d = MARK_RADIUS / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, paint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, paint);
        }
    }

    /** The delete mark sits on the current sticker's top-left corner. */
    private boolean onDeleteMark(float x, float y) {
        if (!stickers.contains(current)) {
            return false;
        }
        float[] c = current.corners();
        // A touch 20 pixels right of and 20 below the corner is about 28.3 away, which is within
        // the radius of 30, so it hits.
        return Math.hypot(x - c[0], y - c[1]) <= MARK_RADIUS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!activeMode) {
            // Outside active mode the base View handles touches, so stickers cannot be moved.
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                // The delete mark takes priority over any sticker under the finger, even one drawn
                // above current.
                if (onDeleteMark(x, y)) {
                    mode = DELETE;
                    break;
                }
                mode = NONE;
                // Topmost first: the last sticker in drawing order under the finger.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        current = stickers.get(i);
                        mode = DRAG;
                        break;
                    }
                }
                // Redraws so the outline follows a newly chosen current; a touch on empty space
                // keeps the previous current with mode NONE.
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a pinch that began as a drag on a sticker zooms, and exactly two pointers
                // must be down at that moment.
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past touchSlop, moved stays true so later small steps keep dragging. Steps
                // are deltas from the last position, so the first step covers the whole distance
                // travelled since the down event.
                if (mode == DRAG && (moved || Math.hypot(x - downX, y - downY) > touchSlop)) {
                    moved = true;
                    current.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // Only pointers 0 and 1 are used, even if a third finger has landed.
                    float distance = distance(event), angle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Scales by the ratio of finger spans and rotates by the change in their
                    // angle, both about the midpoint: a span going from 100 to 120 scales by 1.2,
                    // and an angle going from 10 to 25 rotates by 15 degrees.
                    current.matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    current.matrix.postRotate(angle - lastAngle, midX, midY);
                    lastDistance = distance;
                    lastAngle = angle;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The sticker is deleted only if the finger lifts while still on the mark; sliding
                // off the mark cancels.
                if (mode == DELETE && onDeleteMark(x, y)) {
                    Sticker deleted = current;
                    stickers.remove(deleted);
                    current = null;
                    listener.onStickerDeleted(deleted);
                } else if (mode == DRAG && !moved) {
                    // A drag that never passed touchSlop is reported as a click.
                    listener.onStickerClicked(current);
                } else if (mode == DRAG) {
                    listener.onStickerDragFinished(current);
                } else if (mode == ZOOM) {
                    listener.onStickerZoomFinished(current);
                }
                mode = NONE;
                invalidate();
                break;
        }
        // Every event is consumed in active mode so that the move and up events of the gesture
        // keep arriving.
        return true;
    }

    private static float distance(MotionEvent event) {
        // Both helpers read pointers 0 and 1, so they need at least two pointers down.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Gives the angle in degrees of the line from finger 0 to finger 1, with y pointing down.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);
    }
}
