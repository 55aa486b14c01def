package com.ralvevan.facerrel.lib.engine;

/**
 * This interface defines a wrapper used to convey current frame rates
 * to UI components (watchface editor, etc..) for performance status
 * notifications.
 */
public interface FrameRateListener {

    /**
     * Receive a frame rate update.
     * @param currentFps - The current frame rate.
     */
    public void onFrameRateChanged(final float currentFps);
}
