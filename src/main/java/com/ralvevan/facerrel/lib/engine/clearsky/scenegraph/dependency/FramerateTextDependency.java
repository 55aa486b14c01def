package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.dependency;

import java.util.Locale;

/**
 * Dependency which returns the current framerate as a serialized string.
 */
public class FramerateTextDependency extends Dependency<String>
{
    /**
     * Time of the last frame in millis.
     */
    private long lastFrameMillis = System.currentTimeMillis();

    /**
     * Counter for the number of frames rendered since the last reset.
     */
    private int frameCount = 0;

    /**
     * Current accumulated delta time in seconds.
     */
    private float deltaTimeSeconds = 0f;

    /**
     * Current FPS.
     */
    private float fps = 0f;

    /**
     * How frequently the framerate is recalculated.
     */
    private float updatesPerSecond = 4f;

    public FramerateTextDependency()
    {
    }

    /**
     * {@inheritDoc}
     */
    protected void updateSelf(long currentTimeMillis) {

        // Calculate delta-time since the last frame.
        float deltaTimeSeconds = ((float)(currentTimeMillis - lastFrameMillis) / 1000f);
        // lastFrameMillis starts at construction time, so the first delta also counts any idle
        // time before the first update.
        lastFrameMillis = currentTimeMillis;

        // Increment the frame counter.
        frameCount++;
        this.deltaTimeSeconds += deltaTimeSeconds;

        // Check whether the update interval has elapsed.
        if(this.deltaTimeSeconds > 1d / updatesPerSecond)
        {
            // Update the framerate.
            this.fps = frameCount / this.deltaTimeSeconds;

            // Reset the frame counter.
            frameCount = 0;
            // Zeroing starts the next window fresh, as the overshoot's frames were already counted
            // in this one. With 4 updates per second the interval is 0.25 s: 15 frames over 0.30 s
            // gives 50 fps.
            this.deltaTimeSeconds = 0f;
        }
    }

    /**
     * {@inheritDoc}
     */
    public String get() {
        // Reads "0.00" until the first interval has passed. The default locale may use a comma as
        // the decimal separator.
        return String.format(Locale.getDefault(), "%.2f", fps);
    }

    /**
     * Because this dependency is constantly populating framerate data, it should be marked as invalidated
     *      at all times so that its update() method is executed every render frame.
     * @return Always returns true.
     */
    public synchronized boolean isInvalidated()
    {
        return true;
    }
}
