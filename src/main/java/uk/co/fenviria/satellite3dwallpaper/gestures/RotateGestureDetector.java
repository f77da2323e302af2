/*
 * Measures, in degrees, how the line between the first two pointers turns between a reference
 * event and the current one. When a second finger goes down, state is reset; unless a finger is in
 * the screen's edge zone, onRotateBegin is asked whether to start. While the touch stays sloppy,
 * each ACTION_MOVE repeats the edge check and may start the gesture then. In progress, moves with
 * two or more pointers call onRotate, whose return decides whether the reference advances. A drop
 * to one pointer, ACTION_POINTER_UP or ACTION_CANCEL ends the gesture through onRotateEnd.
 */
package uk.co.fenviria.satellite3dwallpaper.gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects rotation gestures using two fingers on the device screen
 */
public class RotateGestureDetector extends TwoFingerGestureDetector {

    private final OnRotateGestureListener listener;
    /**
     * True while a finger of the current two-finger touch is in the edge zone. The gesture cannot
     * begin in this state.
     */
    private boolean sloppyGesture;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void resetState() {
        super.resetState();
        sloppyGesture = false;
    }

    @Override
    protected void handleStartEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();

                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;

                // prevEvent and event are the same event here, so getRotation reads 0 when
                // onRotateBegin runs.
                updateStateByEvent(event);

                sloppyGesture = isSloppyGesture(event);
                if (!sloppyGesture)
                    inProgress = listener.onRotateBegin(this);

                break;

            case MotionEvent.ACTION_MOVE:
                // A touch that began outside the edge zone but was refused by onRotateBegin is not
                // offered again, because sloppyGesture stays false.
                if (sloppyGesture) {
                    sloppyGesture = isSloppyGesture(event);
                    if (!sloppyGesture)
                        inProgress = listener.onRotateBegin(this);
                }
                break;
        }
    }

    /**
     * Subtracts the current angle from the previous one. A previous offset of (100, 0) at 0 rad
     * and a current one of (0, 100) at π/2 rad give -90.
     */
    public float getRotation() {
        final double angle1 = Math.atan2(prevFingerDiffY, prevFingerDiffX);
        final double angle2 = Math.atan2(currFingerDiffY, currFingerDiffX);
        return (float) ((angle1 - angle2) * 180.0 / Math.PI);
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // updateStateByEvent reads pointer index 1, so a move with fewer than two pointers
                // ends the gesture instead.
                if (event.getPointerCount() > 1) {

                    updateStateByEvent(event);

                    // Only accept the event if our relative pressure is above
                    // a certain limit
                    if (currPressure / prevPressure > 0.67F) {
                        final boolean updatePrevious = listener.onRotate(this);
                        if (updatePrevious) {
                            prevEvent.recycle();
                            prevEvent = MotionEvent.obtain(event);
                        }
                    }
                } else {
                    listener.onRotateEnd(this);
                    resetState();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // onRotateEnd pairs with onRotateBegin, which is only called while sloppyGesture is
                // false.
                if (!sloppyGesture) {
                    listener.onRotateEnd(this);
                }
                resetState();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The ACTION_POINTER_UP event still includes the finger being lifted, so indexes 0
                // and 1 are valid. This gives onRotateEnd a final angle.
                updateStateByEvent(event);
                if (!sloppyGesture) {
                    listener.onRotateEnd(this);
                }
                resetState();
                break;
        }
    }

    public interface OnRotateGestureListener {
        boolean onRotateBegin(RotateGestureDetector detector);

        boolean onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }
}
