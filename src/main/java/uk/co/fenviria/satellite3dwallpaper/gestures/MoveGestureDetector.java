/*
 * Follows one or more fingers dragging and reports each step as the change in the centroid of all
 * pointers. ACTION_DOWN stores a copy of the event as the reference. The first ACTION_MOVE asks
 * onMoveBegin whether to start. Later moves compute moveVector against the reference and call
 * onMove, whose return value decides whether the reference moves forward to the current event.
 * ACTION_UP or ACTION_CANCEL ends the gesture through onMoveEnd and resets.
 */
package uk.co.fenviria.satellite3dwallpaper.gestures;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Detects moving gestures on the screen
 */
public class MoveGestureDetector extends BaseGestureDetector {

    private static final PointF ZERO = new PointF();
    private final OnMoveGestureListener listener;
    private PointF currCentroid;
    private PointF prevCentroid;
    private PointF totalMove = new PointF();
    private PointF moveVector = new PointF();

    public MoveGestureDetector(Context ctx, OnMoveGestureListener listener) {
        super(ctx);
        this.listener = listener;
    }

    /**
     * Averages every pointer position. Pointers at (100, 200) and (300, 400) give (200, 300).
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
    protected void handleStartEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                resetState();

                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;

                // prevEvent and event are the same event here, so moveVector starts as (0, 0).
                updateStateByEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // This move only starts the gesture. No vector is computed until the next
                // ACTION_MOVE.
                inProgress = listener.onMoveBegin(this);
                break;
        }
    }

    public PointF getMoveVector() {
        return moveVector;
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onMoveEnd(this);
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                // Must run before the pressure test, because it sets currPressure and
                // prevPressure. If prevPressure is 0, a positive current pressure divides to
                // Infinity and passes, while 0 over 0 gives NaN and fails.
                updateStateByEvent(event);

                // Only accept the event if our relative pressure is above
                // a certain limit
                if (currPressure / prevPressure > 0.67F) {
                    // A true return moves the reference to this event, so the next vector is a
                    // single step. A false return keeps the older reference, so later vectors
                    // measure from the last accepted event.
                    final boolean updatePrevious = listener.onMove(this);
                    if (updatePrevious) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
        }
    }

    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);

        final MotionEvent prev = prevEvent;

        currCentroid = computeCentroid(curr);
        prevCentroid = computeCentroid(prev);

        // Check if we have a sudden jump in fingers
        // (e.g. finger 1 was placed on the touch surface etc.)
        final boolean skipNextMoveEvent = prev.getPointerCount() != curr.getPointerCount();
        // A change in pointer count moves the centroid by itself. For example, a finger at x 100
        // joined by one at x 300 shifts the centroid from 100 to 200 with no drag. Such events
        // report the shared ZERO vector instead.
        moveVector = skipNextMoveEvent ? ZERO : new PointF(currCentroid.x - prevCentroid.x, currCentroid.y - prevCentroid.y);

        totalMove.x += moveVector.x;
        totalMove.y += moveVector.y;
    }

    public interface OnMoveGestureListener {
        boolean onMoveBegin(MoveGestureDetector detector);

        boolean onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }
}
