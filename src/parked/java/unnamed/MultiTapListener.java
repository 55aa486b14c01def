/*
 * Counts touch-up events and calls onTapCountReached on the handler's thread. This happens when
 * exactly the required number of taps arrive, with no gap longer than the timeout. Each tap
 * restarts a timer; when the timer fires, the count is checked and then reset.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

@SerializerAnnotation
public abstract class MultiTapListener implements View.OnTouchListener {
    public final Handler handler;
    public final int requiredTapCount;
    public final long timeoutMillis;
    public int tapCount = 0;
    public boolean timerActive = false;
    public Timer timer;

    public MultiTapListener(Handler handler, int requiredTapCount) {
        this.requiredTapCount = requiredTapCount;
        this.handler = handler;
        // Allows 125 ms per required tap; e.g. a 3-tap listener waits 375 ms after the last tap.
        this.timeoutMillis = requiredTapCount * 125L;
        this.timer = new Timer(StringUtil.concat(requiredTapCount, "x tap timer"));
    }

    public final void registerTap() {
        synchronized (this) {
            this.tapCount++;
            // The first tap schedules on the constructor's timer. Later taps cancel the pending
            // timer and build a new one, because a cancelled java.util.Timer accepts no more
            // tasks.
            if (this.timerActive) {
                this.timer.cancel();
                this.timer = new Timer(this.requiredTapCount + "x tap timer");
            }
            this.timer.schedule(new TapTimeoutTask(), this.timeoutMillis);
            this.timerActive = true;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP; every other action is passed on unconsumed.
        if (motionEvent.getAction() != 1) {
            return false;
        }
        registerTap();
        return true;
    }

    /** Runs on the handler once the required number of taps arrived before the timeout. */
    public abstract void onTapCountReached();

    public final class TapTimeoutTask extends TimerTask {
        @Override
        public final void run() {
            synchronized (MultiTapListener.this) {
            // Too many taps also just reset the count; e.g. 4 quick taps on a 3-tap listener fire
            // nothing.
            if (MultiTapListener.this.tapCount == MultiTapListener.this.requiredTapCount) {
                // The callback is posted so it runs on the handler's thread, not the timer thread.
                MultiTapListener.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        MultiTapListener.this.onTapCountReached();
                    }
                });
            }
            MultiTapListener.this.tapCount = 0;
            }
        }
    }
}
