package com.ralvevan.facerrel.lib.renderer.thread;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.RenderRunnable;

/**
 * Interface for a threading implementation that is responsible for separating actual rendering
 * logic from the main thread into another thread.
 *
 */
public interface ThreadHandler {

    /**
     * Start operation on a new thread, running the given RenderRunnable.
     *
     * @param render The RenderRunnable to run.
     */
    public void start(@NonNull RenderRunnable render);

    /**
     * Resume operation on current thread. This operation should only be called when animation is
     * resuming.
     */
    public void resume();

    /**
     * Suspend operation on current thread. This method should be called when animation is pausing.
     */
    public void pause();

    /**
     * Shutdown operation on current thread. This method is used to stop all animation.
     */
    public void shutdown();

    /**
     * Terminates this thread handler.
     */
    public void terminate();
}
