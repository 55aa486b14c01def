package com.ralvevan.facerrel.lib.engine;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.engine.clearsky.CanvasEngine;

/**
 * Renders one frame of a {@link CanvasEngine} each time it runs: the engine is advanced to the
 * current time, then draws on the canvas that the subclass locks and posts.
 */
public abstract class RenderRunnable implements Runnable {

    private final CanvasEngine engine;

    public RenderRunnable(@NonNull CanvasEngine engine) {
        this.engine = engine;
    }

    /**
     * @return the canvas to draw this frame on, or null when there is none (then nothing is drawn).
     */
    protected abstract Canvas lockCanvas();

    /**
     * Posts a canvas that lockCanvas returned.
     */
    protected abstract void unlockCanvas(Canvas canvas);

    @Override
    public void run() {
        engine.update(System.currentTimeMillis());
        final Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        final CanvasEngine.CanvasTransaction transaction = engine.startCanvasTransaction(canvas);
        try {
            engine.draw();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            // A failing frame is logged; the next frame tries again.
            Log.e(RenderRunnable.class.getSimpleName(), "Unable to render a frame.", e);
        } finally {
            transaction.finish();
            unlockCanvas(canvas);
        }
    }
}
