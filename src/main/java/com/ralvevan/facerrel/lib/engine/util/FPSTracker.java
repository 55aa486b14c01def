/*
 * Counts drawn frames in windows of at least a second. At the end of each window it reports the
 * average rate to every attached listener.
 */
package com.ralvevan.facerrel.lib.engine.util;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts drawn frames and tells its listeners the frame rate, about once a second.
 */
public class FPSTracker {

    private static final long REPORT_INTERVAL_MILLIS = 1000L;

    /**
     * A copy-on-write list lets listeners attach or detach while increment is notifying them.
     */
    private final CopyOnWriteArrayList<FrameRateListener> listeners = new CopyOnWriteArrayList<>();
    private long intervalStartMillis = -1L;
    private int frames = 0;

    public void attachListener(@NonNull FrameRateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void detachListener(@NonNull FrameRateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Counts one frame.
     */
    public synchronized void increment() {
        final long now = SystemClock.elapsedRealtime();
        // The first call opens the window, so its frame is counted but nothing is reported.
        if (intervalStartMillis < 0) {
            intervalStartMillis = now;
        }
        frames++;
        final long elapsed = now - intervalStartMillis;
        if (elapsed >= REPORT_INTERVAL_MILLIS) {
            // Example: 45 frames over 1500 ms gives 30 fps. The current frame ends this window,
            // and the next window starts at it with a count of 0.
            final float frameRate = frames * 1000f / elapsed;
            frames = 0;
            intervalStartMillis = now;
            for (FrameRateListener listener : listeners) {
                listener.onFrameRateChanged(frameRate);
            }
        }
    }
}
