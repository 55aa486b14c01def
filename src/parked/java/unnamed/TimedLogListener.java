/*
 * Turns each log line into a TimedLogEntry stamped with the milliseconds since the tracker's start
 * time, and posts it to the tracker session's dispatcher.
 */
package unnamed;

public final class TimedLogListener implements LogListener {
    public final LogTracker tracker;

    public TimedLogListener(LogTracker tracker) {
        this.tracker = tracker;
    }

    @Override // unnamed.LogListener
    public final void onLog(String str) {
        LogTracker tracker = this.tracker;
        long elapsed = System.currentTimeMillis() - tracker.startTimeMillis;
        LogSession session = tracker.session;
        TimedLogEntry entry = new TimedLogEntry(session, elapsed, str);
        session.dispatcher.post(entry);
    }
}
