/*
 * Adds to the base state the offset from pointer 0 to pointer 1 in both the previous and the
 * current event. It also tests whether either finger is near a screen edge. Subclasses call
 * updateStateByEvent to refresh the offsets and isSloppyGesture to decide whether a gesture may
 * begin. The width of the edge band comes from the system's scaled edge slop.
 */
package uk.co.fenviria.satellite3dwallpaper.gestures;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A base class for gestures that use two fingers on a screen
 */
public abstract class TwoFingerGestureDetector extends BaseGestureDetector {

    private final float edgeSlop;
    private float maxX;
    private float maxY;
    private float lastX;
    private float lastY;
    protected float prevFingerDiffX;
    protected float prevFingerDiffY;
    protected float currFingerDiffX;
    protected float currFingerDiffY;

    public TwoFingerGestureDetector(Context ctx) {
        super(ctx);

        final ViewConfiguration vc = ViewConfiguration.get(ctx);
        // Width in pixels of the border band where a finger makes the touch sloppy.
        edgeSlop = vc.getScaledEdgeSlop();
    }

    /**
     * Returns 0 for an index beyond the pointer count. With a positive edgeSlop, isSloppyGesture
     * reads that as inside the edge zone.
     */
    protected static float getFixedX(MotionEvent event, int index) {
        // getRawX and getX describe pointer 0, so their difference turns view coordinates into
        // screen coordinates. With raw 150 and view 50, a pointer at view x 300 maps to 400.
        float diffX = event.getRawX() - event.getX();

        if (index < event.getPointerCount()) {
            return event.getX(index) + diffX;
        }

        return 0f;
    }

    protected static float getFixedY(MotionEvent event, int index) {
        // Same mapping as getFixedX, applied to y.
        float diffY = event.getRawY() - event.getY();

        if (index < event.getPointerCount()) {
            return event.getY(index) + diffY;
        }

        return 0f;
    }

    @Override
    protected abstract void handleStartEvent(int action, MotionEvent event);

    @Override
    protected abstract void handleInProgressEvent(int action, MotionEvent event);

    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);

        final MotionEvent prev = prevEvent;

        lastX = -1;
        lastY = -1;

        // Previous
        final float px0 = prev.getX(0);
        final float py0 = prev.getY(0);
        final float px1 = prev.getX(1);
        final float py1 = prev.getY(1);

        // Offsets point from pointer 0 to pointer 1. Both events must hold at least two pointers.
        prevFingerDiffX = px1 - px0;
        prevFingerDiffY = py1 - py0;

        // Current
        final float cx0 = curr.getX(0);
        final float cy0 = curr.getY(0);
        final float cx1 = curr.getX(1);
        final float cy1 = curr.getY(1);

        currFingerDiffX = cx1 - cx0;
        currFingerDiffY = cy1 - cy0;
    }

    protected boolean isSloppyGesture(MotionEvent event) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Recomputed on every call from the current display size. A width of 1080 with an edgeSlop
        // of 24 puts the right band beyond x 1056.
        maxX = metrics.widthPixels - edgeSlop;
        maxY = metrics.heightPixels - edgeSlop;

        // Check whether either finger lies within the edge slop of the screen
        final float x1 = event.getRawX();
        final float y1 = event.getRawY();
        // Pointer 1 is mapped to screen coordinates using the offset taken from pointer 0.
        final float x2 = getFixedX(event, 1);
        final float y2 = getFixedY(event, 1);

        final boolean f1InDeadZone = x1 < edgeSlop || y1 < edgeSlop || x1 > maxX || y1 > maxY;
        final boolean f2InDeadZone = x2 < edgeSlop || y2 < edgeSlop || x2 > maxX || y2 > maxY;

        return f1InDeadZone || f2InDeadZone;
    }
}
