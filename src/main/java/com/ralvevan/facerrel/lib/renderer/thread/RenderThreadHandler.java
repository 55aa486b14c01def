package com.ralvevan.facerrel.lib.renderer.thread;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.RenderRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import engine.FrameRateConfig;

/**
 * Runs a RenderRunnable on its own thread, one frame every 1/{@link FrameRateConfig#targetFps}
 * seconds while resumed.
 */
public class RenderThreadHandler implements ThreadHandler {

    private ScheduledExecutorService executor;
    private RenderRunnable render;
    private ScheduledFuture<?> frames;

    public synchronized boolean isStarted() {
        return render != null;
    }

    @Override
    public synchronized void start(@NonNull RenderRunnable render) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        this.render = render;
        resume();
    }

    @Override
    public synchronized void resume() {
        if (render != null && frames == null && canRun()) {
            frames = executor.scheduleWithFixedDelay(render, 0, 1000L / FrameRateConfig.targetFps,
                    TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void pause() {
        if (frames != null) {
            frames.cancel(false);
            frames = null;
        }
    }

    /**
     * Stops the frames; start runs them again.
     */
    @Override
    public synchronized void shutdown() {
        pause();
        render = null;
    }

    @Override
    public synchronized void terminate() {
        shutdown();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Draws one frame on the render thread, whether frames run continuously or not.
     */
    public synchronized void runSingleFrame() {
        if (render != null) {
            executor.execute(render);
        }
    }

    /**
     * @return whether frames may run continuously now; subclasses add their own conditions.
     */
    protected boolean canRun() {
        return true;
    }
}
