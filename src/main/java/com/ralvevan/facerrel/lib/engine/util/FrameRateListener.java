package com.ralvevan.facerrel.lib.engine.util;

/**
 * Interface defining an object who listens for changes in a renderer's frame rate.
 */
public interface FrameRateListener {

    /**
     * Receives the renderer's new frame rate each time it changes.
     */
    public void onFrameRateChanged(float frameRate);
}
