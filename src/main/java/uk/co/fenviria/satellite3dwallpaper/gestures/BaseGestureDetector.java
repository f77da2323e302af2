/*
 * Holds the touch state that the gesture detectors share: copies of the previous and current
 * MotionEvent, their pressures and the time between them. onTouchEvent sends each event, by its
 * masked action, to handleStartEvent until a subclass sets inProgress, and to
 * handleInProgressEvent after that. A subclass must set prevEvent before it calls
 * updateStateByEvent.
 */
package uk.co.fenviria.satellite3dwallpaper.gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A base class for gesture detectors, defines some useful vars
 * and functions
 */
public abstract class BaseGestureDetector {
    protected final Context context;
    protected boolean inProgress;
    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;
    protected float currPressure;
    protected float prevPressure;
    protected long timeDelta;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    /**
     * The stored copies come from MotionEvent.obtain, so this detector recycles them before it
     * drops them.
     */
    protected void resetState() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }

    protected abstract void handleStartEvent(int action, MotionEvent event);

    /**
     * Returns true every time, so the caller treats each event as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        if (!inProgress) {
            handleStartEvent(action & MotionEvent.ACTION_MASK, event);
        } else {
            handleInProgressEvent(action & MotionEvent.ACTION_MASK, event);
        }

        return true;
    }

    protected abstract void handleInProgressEvent(int action, MotionEvent event);

    /**
     * prevEvent is read without a null check, so it must already hold an event. The old currEvent
     * copy is recycled before it is replaced.
     */
    protected void updateStateByEvent(MotionEvent curr) {
        final MotionEvent prev = prevEvent;

        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        currEvent = MotionEvent.obtain(curr);

        timeDelta = curr.getEventTime() - prev.getEventTime();

        currPressure = curr.getPressure(curr.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }
}
