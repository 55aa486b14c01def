/*
 * Callback contract for session start, end with timestamp, and activity.
 */
package unnamed

public interface SessionCallbacks {
    public abstract fun onSessionStarted(): Unit

    public abstract fun onSessionEnded(timestamp: Long): Unit

    public abstract fun onSessionActive(): Unit
}
