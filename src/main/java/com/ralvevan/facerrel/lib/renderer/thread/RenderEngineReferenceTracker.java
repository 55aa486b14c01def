package com.ralvevan.facerrel.lib.renderer.thread;

import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Simple helper class to track currently active WatchFaceService.Engine instances. */
public class RenderEngineReferenceTracker {
    /**
     * Created eagerly, so one tracker is shared across the whole process.
     */
    private static final RenderEngineReferenceTracker instance = new RenderEngineReferenceTracker();
    public static RenderEngineReferenceTracker getInstance() {
        return instance;
    }

    /**
     * Holds strong references. An engine that is never untracked stays reachable.
     */
    private final List<WatchFaceService.Engine> engines = new ArrayList<WatchFaceService.Engine>();

    /**
     * Tracks a new engine instance (if not already being tracked).
     *
     * @param instance A WatchFaceService.Engine instance (or subclass instance) to track.
     */
    public synchronized void trackEngine(WatchFaceService.Engine instance) {
        // Null and already-tracked engines are ignored. contains uses equals, so equal engines
        // count as duplicates.
        if(instance != null && !this.engines.contains(instance)) {
            this.engines.add(instance);
            // The logged index is the position at add time. Indices shift after any removal.
            Log.e(RenderEngineReferenceTracker.class.getSimpleName(), "Tracking new RenderEngine instance [" + this.engines.indexOf(instance) + "]");
        }
    }

    /**
     * Stops tracking a currently tracked engine instance.
     *
     * @param instance A tracked WatchFaceService.Engine instance (or subclass instance) to
     *                 stop tracking.
     * @return True if the instance was being tracked and has been removed.
     */
    public synchronized boolean untrackEngine(WatchFaceService.Engine instance) {
        boolean result = false;

        if(instance != null) {
            // The index is taken before removal because it no longer exists afterward. It is used
            // only for the log.
            int index = this.engines.indexOf(instance);
            result = this.engines.remove(instance);

            if(result) {
                Log.e(RenderEngineReferenceTracker.class.getSimpleName(), "Stopped tracking RenderEngine instance [" + index + "]");
            }
        }

        return result;
    }

    /**
     * Gets the total number of engine instances that are currently being tracked as alive and
     * running.
     *
     * @return The total number of engine instances that are currently being tracked.
     */
    public synchronized int getEngineCount() {
        return this.engines.size();
    }

    /**
     * Prints a log message to the Android console with the list of all active RenderEngine instances.
     */
    public synchronized void printEngineLog() {
        // getEngineCount locks the same monitor. Java locks are reentrant, so this call does not
        // deadlock.
        StringBuilder sb = new StringBuilder("Currently Active RenderEngine Instances: ([" + this.getEngineCount() + "] Total)");

        for(int i = 0; i < this.engines.size(); i++) {
            // Each line shows only the list position, not engine details.
            sb.append("\n\t" + i + " -> [" + i + "]");
        }

        Log.w(RenderEngineReferenceTracker.class.getSimpleName(), sb.toString());
    }
}
