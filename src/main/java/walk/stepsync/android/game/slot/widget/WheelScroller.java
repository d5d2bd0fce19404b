/*
 * Turns touch input and requested scrolls into a stream of vertical pixel deltas for a
 * ScrollCallback. Drags are reported straight from ACTION_MOVE. Flings and smoothScrollBy drive a
 * Scroller that a main-thread Handler polls by re-sending its own message until the scroller
 * finishes. The idle message marks that first phase. When it ends, startFling calls onFlingStart
 * and switches to the fling message, whose loop ends in finishScroll. isScrolling pairs
 * onScrollStart with onScrollEnd so each fires once per scroll.
 */
package walk.stepsync.android.game.slot.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;

public class WheelScroller {

    /**
     * Gesture detector
     */
    private GestureDetector gestureDetector = null;

    /**
     * Scrolling task
     */
    private Scroller scroller = null;

    /**
     * Scrolling control vars
     */
    private int currentY = 0;
    /**
     * Holds the Y of the last move that was reported, or of the ACTION_DOWN.
     */
    private float lastTouchY = 0;

    private boolean isScrolling = false;

    // Listener
    private Context context;
    private ScrollCallback callback;

    public WheelScroller(Context context, ScrollCallback scrollCallback) {
        this.context = context;
        this.callback = scrollCallback;

        this.gestureDetector = new GestureDetector(context, gestureListener);
        // Long press is off so that holding a finger still does not pull the detector into
        // long-press handling.
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
    }


    private void cancelMessages() {
        scrollHandler.removeMessages(idleMessage);
        scrollHandler.removeMessages(flingMessage);
    }

    private void startFling() {
        callback.onFlingStart();
        scheduleMessage(flingMessage);
    }

    /**
     * Schedules handler messages.
     *
     * @param message - message id which will be used to choose which scrolling type to use
     */
    private void scheduleMessage(int message) {
        // Both ids are cancelled first, so only one polling loop runs at a time.
        cancelMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    private void notifyScrollStart() {
        if (!isScrolling) {
            isScrolling = true;
            callback.onScrollStart();
        }
    }

    public void finishScroll() {
        if (isScrolling) {
            callback.onScrollEnd();
            isScrolling = false;
        }
    }

    /**
     * Fling gesture listener
     */
    private GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                                        final float distanceX, final float distanceY) {
                    return true;
                }

                @Override
                public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                                       final float velocityX, final float velocityY) {
                    // The velocity is negated so the scroller's Y moves opposite to the finger.
                    // Since delta is previous minus current, an upward swipe yields negative
                    // deltas, matching the sign of an upward drag in handleTouch.
                    currentY = 0;
                    scroller.fling(0, currentY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                    scheduleMessage(idleMessage);
                    return true;
                }
            };
    /**
     * These are message ids only: 0 marks the scroll or fling phase, and 1 marks the phase that
     * follows onFlingStart.
     */
    private int idleMessage = 0;
    private int flingMessage = 1;

    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            scroller.computeScrollOffset();
            // For example, if the scroller moves from 100 to 130, delta is -30.
            int delta = currentY - scroller.getCurrY();
            currentY = scroller.getCurrY();
            if (delta != 0) {
                callback.onScrolled(delta);
            }

            // scrolling is not finished when it comes to final Y
            // so, finish it manually
            if (Math.abs(currentY - scroller.getFinalY()) < 1) {
                currentY = scroller.getFinalY();
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // While the scroller is still running, the same id is re-sent, which polls again
                // on the next pass of the main looper.
                sendEmptyMessage(msg.what);
            } else if (msg.what == idleMessage) {
                // At the end of the idle phase, onFlingStart lets the callback start a new scroll.
                // Otherwise the next fling message finds the scroller finished and ends the
                // scroll.
                startFling();
            } else {
                finishScroll();
            }
        }
    };

    /**
     * On touch listener
     */
    public boolean handleTouch(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running scroll and its polling, so the finger takes over at
            // once.
            lastTouchY = event.getY();

            scroller.forceFinished(true);
            cancelMessages();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The difference is truncated to whole pixels, and lastTouchY moves only when a move
            // is reported. Two 0.6 px steps therefore report nothing, then 1, and the remaining
            // 0.2 is lost.
            int distanceY = (int) (event.getY() - lastTouchY);
            if (distanceY != 0) {
                notifyScrollStart();
                callback.onScrolled(distanceY);
                lastTouchY = event.getY();
            }
        }
        // A release the detector does not report as handled, such as one too slow to count as a
        // fling, goes straight to the settling phase.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            startFling();
        }

        return true;
    }

    public void smoothScrollBy(int distance, int time) {
        scroller.forceFinished(true);
        currentY = 0;

        // A time of 0 uses 400 ms. Because delta is negated, smoothScrollBy(300, t) delivers
        // onScrolled values that sum to -300.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        scheduleMessage(idleMessage);
        notifyScrollStart();
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // The old scroller is stopped before it is replaced. The new one also takes over any later
        // flings and smooth scrolls.
        scroller = new Scroller(context, interpolator);
    }

    public void abortScroll() {
        // A polling loop that is still running sees the scroller finished on its next message and
        // moves to its next phase.
        scroller.forceFinished(true);
    }

    interface ScrollCallback {
        public void onFlingStart();

        public void onScrollStart();

        public void onScrollEnd();

        public void onScrolled(int delta);
    }
}
