package unnamed;

import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;

import java.util.ArrayList;

/**
 * Keeps track of the active RenderEngine instances.
 */
public final class RenderEngineTracker {

    /**
     * One shared instance; both methods lock on it, so the list is only touched under that
     * monitor.
     */
    public static final RenderEngineTracker INSTANCE = new RenderEngineTracker();
    public final ArrayList engines = new ArrayList<>();

    /**
     * Builds a summary of the current number of active RenderEngine instances.
     */
    public final void logActiveCount() {
        synchronized (this) {
            StringBuilder builder = new StringBuilder();
            builder.append("Currently Active RenderEngine Instances: (");
            int size;
            // Java monitors are reentrant, so taking the same lock again here cannot deadlock.
            synchronized (this) {
                size = engines.size();
            }
            builder.append("[" + size + "] Total)");
            String builtMessage = builder.toString();

            new StringBuilder(builtMessage);

            for (int i = 0; i < engines.size(); i++) {
            }
        }
    }

    /**
     * Removes the engine from the tracker and logs the index it was tracked under.
     */
    public final void untrack(WatchFaceService.a engine) {
        synchronized (this) {
            // The index is read before removal, so the log names the slot the engine held. With
            // two engines, untracking the second logs "[1]". An untracked engine is never logged.
            int i = engines.indexOf(engine);
            if (engines.remove(engine)) {
                Log.e(RenderEngineTracker.class.getSimpleName(), "Stopped tracking RenderEngine instance [" + i + "]");
            }
        }
    }
}
