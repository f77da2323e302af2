/*
 * Detects two roughly level fingers moved up or down together. It reports the vertical move of
 * their midpoint and the centroid move of all pointers. When a second finger goes down, state is
 * reset and onShoveBegin is offered unless the touch is sloppy. In progress, moves call onShove
 * when pressure holds and the midpoint has moved more than 0.5. ACTION_POINTER_UP or ACTION_CANCEL
 * ends the gesture through onShoveEnd. isSloppyGesture adds an angle test to the edge-zone test,
 * so fingers placed one above the other do not start a shove.
 */
package uk.co.fenviria.satellite3dwallpaper.gestures;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Detects vertical shoving gestures made with two fingers
 */
public class ShoveGestureDetector extends TwoFingerGestureDetector {

    private static final PointF ZERO = new PointF();
    private final OnShoveGestureListener listener;
    private float prevMidY;
    private float currMidY;
    private PointF currCentroid;
    private PointF prevCentroid;
    private PointF totalShove = new PointF();
    private PointF shoveVector = new PointF();
    private boolean sloppyGesture;

    public ShoveGestureDetector(Context ctx, OnShoveGestureListener listener) {
        super(ctx);
        this.listener = listener;
    }

    /**
     * Same averaging as MoveGestureDetector: the mean of all pointer positions.
     */
    private PointF computeCentroid(MotionEvent e) {
        float x = 0;
        float y = 0;

        final int n = e.getPointerCount();
        for (int i = 0; i < n; i++) {
            x += e.getX(i);
            y += e.getY(i);
        }

        return new PointF(x / n, y / n);
    }

    @Override
    protected void resetState() {
        super.resetState();
        sloppyGesture = false;
        // Zeroing both midpoints makes getShove return 0 after a reset.
        prevMidY = 0;
        currMidY = 0;
    }

    @Override
    protected void handleStartEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();

                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;

                // Must run before isSloppyGesture, because its angle test reads the
                // currFingerDiffX and currFingerDiffY set here.
                updateStateByEvent(event);

                sloppyGesture = isSloppyGesture(event);
                if (!sloppyGesture)
                    inProgress = listener.onShoveBegin(this);

                break;

            case MotionEvent.ACTION_MOVE:
                if (sloppyGesture) {
                    sloppyGesture = isSloppyGesture(event);
                    if (!sloppyGesture)
                        inProgress = listener.onShoveBegin(this);
                }
                break;
        }
    }

    /**
     * Android screen y grows downward, so the result is positive when the midpoint moves down.
     * Fingers at y 400 and 500 before (midpoint 450) and at 390 and 490 now (midpoint 440) give
     * -10.
     */
    public float getShove() {
        return currMidY - prevMidY;
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
                updateStateByEvent(event);
                if (!sloppyGesture)
                    listener.onShoveEnd(this);
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // Only accept the event if our relative pressure is above
                // a certain limit and the shove has a minimum length
                if (currPressure / prevPressure > 0.67F && Math.abs(getShove()) > 0.5F) {
                    // Steps of 0.5 or less leave prevEvent in place, so a slow drag adds up until
                    // the midpoint has moved far enough. A true return then restarts measurement
                    // from this event.
                    final boolean updatePrevious = listener.onShove(this);
                    if (updatePrevious) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!sloppyGesture)
                    listener.onShoveEnd(this);
                resetState();
                break;
        }
    }

    public PointF getShoveVector() {
        return shoveVector;
    }

    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);

        final MotionEvent prev = prevEvent;

        // The midpoints use only pointers 0 and 1, so both events need at least two pointers. The
        // centroid below averages every pointer.
        prevMidY = (prev.getY(0) + prev.getY(1)) / 2;
        currMidY = (curr.getY(0) + curr.getY(1)) / 2;

        currCentroid = computeCentroid(curr);
        prevCentroid = computeCentroid(prev);

        // A changed pointer count, such as a third finger landing, gives a zero shoveVector
        // instead of a centroid jump.
        final boolean skipNextMoveEvent = prev.getPointerCount() != curr.getPointerCount();
        shoveVector = skipNextMoveEvent ? ZERO : new PointF(currCentroid.x - prevCentroid.x, currCentroid.y - prevCentroid.y);

        totalShove.x += shoveVector.x;
        totalShove.y += shoveVector.y;
    }

    @Override
    protected boolean isSloppyGesture(MotionEvent event) {
        // The edge-zone test runs first and short-circuits the angle test.
        if (super.isSloppyGesture(event))
            return true;

        // Two fingers side by side, close to a horizontal line, count as a shove
        final double angle = Math.abs(Math.atan2(currFingerDiffY, currFingerDiffX));
        // angle lies in [0, π]. Offsets of (300, 30) give about 0.0997 and pass. Exactly level
        // fingers give 0 or π, which fall outside both open ranges, so they count as sloppy.
        return !((0.0f < angle && angle < 0.35f) || ((2.79f < angle && angle < Math.PI)));
    }

    public interface OnShoveGestureListener {
        boolean onShoveBegin(ShoveGestureDetector detector);

        boolean onShove(ShoveGestureDetector detector);

        void onShoveEnd(ShoveGestureDetector detector);
    }

    public static class SimpleOnShoveGestureListener implements OnShoveGestureListener {

        @Override
        public boolean onShoveBegin(ShoveGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }

        @Override
        public void onShoveEnd(ShoveGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }
}
