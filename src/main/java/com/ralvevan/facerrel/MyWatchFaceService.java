/*
 * Drives redraws of a canvas watch face through an Engine that merges draw requests into a single
 * pending Choreographer frame callback and ticks on a Handler aligned to interval boundaries.
 * Surface creation, surface changes and each tick call invalidate(), which posts the callback; the
 * callback runs drawFrame, which locks the canvas, delegates to onDraw and posts the result. Ticks
 * reschedule themselves only while visible and not ambient. onDestroy sets a flag and removes
 * pending ticks and callbacks, so a late callback draws nothing.
 */
package com.ralvevan.facerrel;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.os.Trace;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.Choreographer;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

@SuppressLint("Deprecated")
public abstract class MyWatchFaceService extends CanvasWatchFaceService {

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends CanvasWatchFaceService.Engine {
        /**
         * True from posting a frame callback until drawFrame runs, so invalidate() never posts a second
         * callback for the same frame.
         */
        public boolean frameScheduled;
        /**
         * Set only by onDestroy; the frame callback checks it so a callback already dispatched
         * does not draw on a destroyed engine.
         */
        public boolean destroyed;
        /**
         * Tick period in milliseconds; ticks land on multiples of it since the epoch.
         */
        public long intervalMillis = 1000;
        /**
         * Screen shape, updated from window insets and read through isRound().
         */
        private boolean round;

        public final Choreographer choreographer = Choreographer.getInstance();

        public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {

            @Override
            public final void doFrame(long frameTimeNanos) {
                // Also skips when drawFrame already ran for this request, for example through
                // onSurfaceRedrawNeeded, which clears frameScheduled first.
                if (destroyed || !frameScheduled)
                    return;

                drawFrame(getSurfaceHolder());
            }
        };

        public final void drawFrame(SurfaceHolder holder) {
            // Cleared before locking, so even a null canvas lets the next invalidate() call schedule a new
            // frame.
            frameScheduled = false;
            Canvas canvas = holder.lockCanvas();

            if (canvas == null)
                return;

            try {
                Trace.beginSection("onDraw");
                // onDraw belongs to CanvasWatchFaceService.Engine; subclasses draw there into the
                // surface bounds.
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                // The finally block ends the trace section and posts the canvas even if onDraw
                // throws, so the surface is not left locked.
                Trace.endSection();
                holder.unlockCanvasAndPost(canvas);
            }
        }

        public final TickHandler tickHandler = new TickHandler();

        public final class TickHandler extends Handler {

            @Override
            public final void handleMessage(Message message) {
                switch (message.what) {
                    // What 0 is the tick message sent by onVisibilityChanged and by this handler
                    // itself.
                    case 0:
                        invalidate();
                        // When hidden or ambient no further tick is posted, so the chain stops
                        // until visibility restarts it.
                        if (isVisible() && !isInAmbientMode()) {
                            long timeMillis = System.currentTimeMillis();
                            // Time left to the next multiple of intervalMillis: with 1000 and a
                            // clock of 12,345 ms, 12,345 % 1000 = 345, so the next tick fires 655
                            // ms later, at 13,000.
                            long delayMillis = intervalMillis - (timeMillis % intervalMillis);
                            tickHandler.sendEmptyMessageDelayed(0, delayMillis);
                        }
                        break;
                }
            }
        }

        @Override
        public final void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            invalidate();
        }

        // Schedules a draw on the next frame, unless one is already pending:
        public void invalidate() {
            if (!frameScheduled) {
                frameScheduled = true;
                choreographer.postFrameCallback(frameCallback);
            }
        }

        @Override
        public void onDestroy() {
            destroyed = true;
            // Pending ticks and the frame callback are removed before the superclass tears down
            // the engine.
            tickHandler.removeMessages(0);
            choreographer.removeFrameCallback(frameCallback);
            super.onDestroy();
        }


        @Override
        public final void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Becoming visible sends a tick at once, which draws and starts the aligned chain;
            // hiding removes any pending tick.
            if (visible)
                tickHandler.sendEmptyMessage(0);
            else
                tickHandler.removeMessages(0);
        }

        @Override
        public final void onSurfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            super.onSurfaceChanged(holder, format, w, h);
            invalidate();
        }

        @Override
        public final void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            // Draws synchronously instead of waiting for the next frame callback.
            drawFrame(holder);
        }

        @Override
        public void onApplyWindowInsets(WindowInsets w) {
            round = w.isRound();
        }

        public final boolean isRound() {
            return round;
        }

        /** Smooth seconds draw a frame each display frame; else one a second. */
        public final void updateFrameRate(boolean smooth) {
            // The new interval takes effect when the next tick computes its delay; an already
            // queued tick keeps its old delay.
            intervalMillis = smooth ? 16 : 1000;
        }
    }
}
