/*
 * Supplies the clock value a face is drawn with: real time, time running ahead at a turbo rate, or
 * a short animated reveal. updateTime must be called on each tick. In NONE it copies system time;
 * in the turbo modes it sets currentTime to system time plus timeMod and grows timeMod by delta;
 * in REVEAL it leaves currentTime to the reveal animator. HOLD_TURBO and REVEAL block setTurboMode
 * and increaseTurbo until cancelHoldTurbo or the end of the reveal returns the mode to NONE.
 * Animator callbacks write the same fields that updateTime reads.
 */
package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class TimeController {

    public static enum Mode {
        NONE,
        REVEAL,
        HOLD_TURBO,
        SLOW_TURBO,
        MEDIUM_TURBO,
        FAST_TURBO;
    }


    private static final int REVEAL_DURATION = 4000; // 4 second reveal

    private static final int STANDARD_TIME_MOD = 1000; // starting offset of one second
    private static final int SLOW_TURBO_SPEED = 500; // add half a second per tick
    private static final int MEDIUM_TURBO_SPEED = (20 * 1000); // add 20 seconds per tick
    private static final int FAST_TURBO_SPEED = (50 * 1000); // add 50 seconds per tick

    private static final int SWITCH_TO_TURBO_DURATION = 2000; // 2 second press to activate turbo mode
    private static final int TURBO_ACCELERATE_DURATION = 3000; // 3 seconds to accelerate to final hold turbo.



    /**
     * NONE is the only mode from which startHoldTurbo acts.
     */
    private Mode currentMode = Mode.NONE;

    /**
     * Milliseconds added to timeMod on each turbo tick; HOLD_TURBO ramps it from its current value
     * up to FAST_TURBO_SPEED.
     */
    private int delta = SLOW_TURBO_SPEED;

    /**
     * Lead over system time used on the next turbo tick; only a return to NONE or playReveal
     * resets it to one second.
     */
    private long timeMod = STANDARD_TIME_MOD;

    private TimerTask fastSpeedTask;

    /**
     * Set at construction, so getTimeMillis has a value before the first updateTime.
     */
    private long currentTime = System.currentTimeMillis();



    public Mode getCurrentMode() {
        return currentMode;
    }

    public long getTimeMillis() {
        return currentTime;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Time Loop
    // -----------------------------------------------------------------------------------------------------------------

    public void updateTime() {

        if (currentMode == Mode.NONE) {
            currentTime = System.currentTimeMillis();

        } else if (currentMode != Mode.REVEAL) {
            // Reached in SLOW, MEDIUM, FAST and HOLD_TURBO; in REVEAL neither branch runs, leaving
            // currentTime to the reveal animator.
            computeTurboTimeStep();
        }
    }

    /**
     * Example in SLOW_TURBO: successive ticks run 1000, 1500, then 2000 ms ahead. timeMod is a
     * long, so it does not wrap even at 50 000 per tick.
     */
    private void computeTurboTimeStep() {
        currentTime = System.currentTimeMillis() + timeMod;

        timeMod += delta;
    }


    // -----------------------------------------------------------------------------------------------------------------
    // Create Controls
    // -----------------------------------------------------------------------------------------------------------------

    public void setTurboMode(Mode mode) {
        // Null is ignored, and while HOLD_TURBO or REVEAL is active every request is refused, so
        // cancelHoldTurbo or the end of the reveal must come first.
        if (mode == null) {
            return;

        } else if (Mode.HOLD_TURBO.equals(currentMode)) {
            // fully turbo -> cannot do anything
            return;

        } else if (Mode.REVEAL.equals(currentMode)) {
            // Currently revealing -> cannot do anything
            return;
        }


        // Passing REVEAL or HOLD_TURBO matches no case and changes nothing. Moving between turbo
        // speeds keeps the accumulated timeMod, so the clock keeps its lead and only the rate
        // changes.
        switch (mode) {
            case NONE:
                currentMode = Mode.NONE;
                delta = SLOW_TURBO_SPEED;
                timeMod = STANDARD_TIME_MOD;
                break;
            case SLOW_TURBO:
                currentMode = Mode.SLOW_TURBO;
                delta = SLOW_TURBO_SPEED;
                break;
            case MEDIUM_TURBO:
                currentMode = Mode.MEDIUM_TURBO;
                delta = MEDIUM_TURBO_SPEED;
                break;
            case FAST_TURBO:
                currentMode = Mode.FAST_TURBO;
                delta = FAST_TURBO_SPEED;
                break;

        }
    }


    public void increaseTurbo() {
        if (currentMode == Mode.HOLD_TURBO || currentMode == Mode.REVEAL) {
            Log.e(getClass().getSimpleName(), "Cannot increase while turbo mode is either revealing or playing hold_turbo");
            return;
        }

        // Cycles NONE to SLOW, MEDIUM, FAST and back to NONE; timeMod carries over between speeds
        // and resets only on the wrap to NONE.
        switch (currentMode) {

            case NONE:
                currentMode = Mode.SLOW_TURBO;
                delta = SLOW_TURBO_SPEED;
                break;
            case SLOW_TURBO:
                currentMode = Mode.MEDIUM_TURBO;
                delta = MEDIUM_TURBO_SPEED;
                break;
            case MEDIUM_TURBO:
                currentMode = Mode.FAST_TURBO;
                delta = FAST_TURBO_SPEED;
                break;
            case FAST_TURBO:
                currentMode = Mode.NONE;
                delta = SLOW_TURBO_SPEED;
                timeMod = STANDARD_TIME_MOD;
                break;
            default:
                // no changes.
                break;
        }

    }

    public void startHoldTurbo() {
        if (currentMode == Mode.NONE) {
            // HOLD_TURBO is set at once, so updateTime steps at the current delta of 500 ms per
            // tick during the two-second wait before the ramp.
            currentMode = Mode.HOLD_TURBO;
            // A new Timer is created on each call that enters HOLD_TURBO; its task fires once
            // after SWITCH_TO_TURBO_DURATION.
            Timer fastSpeedTimer = new Timer();
            fastSpeedTask = new TimeController.FastSpeedTimerTask();
            fastSpeedTimer.schedule(fastSpeedTask, SWITCH_TO_TURBO_DURATION);
        }
    }

    /**
     * A pending timer task is cancelled here, and a running ramp writes delta only in
     * HOLD_TURBO, so it has no effect afterwards.
     */
    public void cancelHoldTurbo() {
        if (currentMode == Mode.HOLD_TURBO) {
            // HOLD_TURBO is only entered through startHoldTurbo, which also assigns fastSpeedTask,
            // so the task is non-null here.
            fastSpeedTask.cancel();
            currentMode = Mode.NONE;
            delta = SLOW_TURBO_SPEED;
            timeMod = STANDARD_TIME_MOD;
        }
    }

    public void playReveal() {

        // Runs from any mode, including HOLD_TURBO, without cancelling fastSpeedTask; the ramp it
        // may still start has no effect because the mode is no longer HOLD_TURBO.
        currentMode = Mode.REVEAL;
        delta = SLOW_TURBO_SPEED;
        timeMod = STANDARD_TIME_MOD;

        // Reset to 5 minutes ago
        long timeLeap = TimeUnit.MINUTES.toMillis(5);

        // Both ends are read now: the value runs from five minutes before the call to the real
        // time expected when the four-second animation finishes, so the clock lands near real time
        // when the reveal ends.
        ValueAnimator animator = ValueAnimator.ofObject(new LongTypeEvaluator(), (System.currentTimeMillis() - timeLeap), (System.currentTimeMillis() + REVEAL_DURATION));
        animator.setDuration(REVEAL_DURATION);
        // AccelerateInterpolator with its default factor passes t squared to the evaluator, so
        // halfway through (t = 0.5) only a quarter of the 304 000 ms span, 76 000 ms, has been
        // covered.
        animator.setInterpolator(new AccelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentTime = (long) animation.getAnimatedValue();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of the animation restores NONE; the next updateTime then snaps
                // currentTime back to system time.
                currentMode = Mode.NONE;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.start();
    }

    private class FastSpeedTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, and ValueAnimator needs a Looper
            // thread, so the ramp is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startFastSpeed();
                }
            });
        }
    }

    private void startFastSpeed() {
        // Ramps from the delta at this moment, 500 in a plain hold, to 50 000 ms per tick over
        // three seconds, gaining speed toward the end.
        ValueAnimator animator = ValueAnimator.ofInt(delta, FAST_TURBO_SPEED);
        animator.setDuration(TURBO_ACCELERATE_DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (currentMode == Mode.HOLD_TURBO) {
                    delta = (int) animation.getAnimatedValue();
                }
            }
        });

        animator.start();
    }


    private class LongTypeEvaluator implements TypeEvaluator<Long> {

        @Override
        public Long evaluate(float fraction, Long startValue, Long endValue) {
            // Linear interpolation over the already interpolated fraction; the cast truncates
            // toward zero, giving whole milliseconds. Example: start 0, end 304 000 and fraction
            // 0.25 give 76 000.
            long diff = endValue - startValue;
            double animationDiff = (diff * fraction);
            return startValue + ((long) animationDiff);
        }
    }


}
