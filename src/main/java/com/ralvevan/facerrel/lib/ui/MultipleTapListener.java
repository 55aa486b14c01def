package com.ralvevan.facerrel.lib.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * An abstract OnTouchListener that can be used to detect the arbitrary presence of multiple touches
 * (taps) in a specified window of time.
 */
public abstract class MultipleTapListener implements View.OnTouchListener {

    /**
     * The desired length of one tap, in milliseconds.
     */
    private static final long DEFAULT_TAP_LENGTH = 125;

    /**
     * An internal Handler used to post results back to the UI thread.
     */
    private final Handler handler;

    /**
     * The number of predetermined taps that must occur for this listener to be triggered, and the
     * current number of taps that have occurred since the timer was last fired.
     */
    private final int tapCount;
    private int currentTapCount = 0;

    /**
     * True if the (tap) timer is currently running, false otherwise.
     */
    private boolean isRunningTimerTask = false;

    /**
     * The amount of time that must transpire in order to finish the triggering of the listener
     * (if the required number of taps is not met by this interval).
     */
    private long interval;

    /**
     * Timer responsible for initialiazing tap-specific timer tasks.
     */
    private Timer tapTimer;

    /**
     * A basic TimerTask that fires and clears all accumulated tap counts.
     */
    private class TapTimerTask extends TimerTask {
        /**
         * The timer this task was scheduled on; a task whose timer has been replaced is stale.
         */
        private final Timer owner = MultipleTapListener.this.tapTimer;

        /**
         * This runs on the Timer's own thread, which is why onTapped() is posted to the handler
         * rather than called directly.
         */
        public void run() {
            synchronized (MultipleTapListener.this) {
            if (this.owner != MultipleTapListener.this.tapTimer) {
                return;
            }
            // If the required number of taps occurred, notify on the handler's thread;
            // then, since the timer has fired, clear the current tap count:
            if (MultipleTapListener.this.currentTapCount == MultipleTapListener.this.tapCount) {
                    // Only an exact match fires. For example, three taps inside the window of a
                    // double-tap listener trigger nothing.
                    MultipleTapListener.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MultipleTapListener.this.onTapped();
                        }
                    });
            }
            // Reset whether or not the count matched. Taps accumulate only while each arrives
            // before the pending task runs.
            MultipleTapListener.this.currentTapCount = 0;
            // Stop this timer's thread; the next tap replaces the timer.
            this.owner.cancel();
            }
        }
    }

    /**
     * Initializes the internal TapTimerTask subclass with an interval of one default-length
     * tap per required tap.
     */
    public MultipleTapListener(Handler handler, int tapCount) {
        this.tapCount = tapCount;
        this.handler = handler;
        // For example, tapCount 2 gives a 2 × 125 = 250 ms window.
        this.interval = DEFAULT_TAP_LENGTH * tapCount;
        this.initializeTimer();
    }

    /**
     * Initializes the internal TapTimerTask subclass with the desired tap count and timer interval.
     */
    public MultipleTapListener(Handler handler, int tapCount, long interval) {
        this.tapCount = tapCount;
        this.interval = interval;
        this.handler = handler;
        this.initializeTimer();
    }

    /**
     * Initializes the internal tap timer.
     */
    private void initializeTimer() {
        this.tapTimer = new Timer("tapTimer", true);
    }

    /**
     * Fires this Receiver's Timer.
     */
    public synchronized void tap() {

        // Add to the tap count:
        this.currentTapCount++;

        // If the tap timer is currently running, cancel and clear it:
        if (this.isRunningTimerTask) {
            // A cancelled java.util.Timer cannot schedule again, so a fresh one is created. The
            // window therefore restarts at every tap and is measured from the last tap.
            this.tapTimer.cancel();
            this.initializeTimer();
        }

        // Finally, (re)schedule the tap timer (and register the running
        // timer):
        this.tapTimer.schedule(this.new TapTimerTask(), this.interval);
        this.isRunningTimerTask = true;
    }

    /**
     * An abstract method called in order to handle an actual tap of the specified tap-type
     * (e.g. tripleTap vs. doubleTap).
     */
    public abstract void onTapped();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {

            // A tap counts on finger release. The down event is claimed on a non-clickable view so
            // the release is delivered; other actions return false so they are left to other
            // handlers.
            case MotionEvent.ACTION_DOWN:
                handled = !view.isClickable();
                break;

            case MotionEvent.ACTION_UP:
                // Fire the tap and set this event as handled:
                this.tap();
                handled = true;
                break;

        }
        return handled;
    }
}
