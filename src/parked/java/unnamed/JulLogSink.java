/*
 * Forwards messages to a shared java.util.logging logger. When its own isLoggable check allows, it
 * maps the severity to an event severity and builds a timestamped LogEvent. logFormatted formats
 * the message only when one of the two checks passes, then calls log. The clock supplies event
 * times, and the owner supplies the log id and the lock.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.logging.Level;

public final class JulLogSink extends Logger3 {
    public final LogChannel owner;
    public final TimeSources.Clock clock;

    public JulLogSink(LogChannel owner, TimeSources.Clock clock) {
        this.owner = owner;
        // Rejects a null clock before storing it; owner is not checked.
        Checks.checkNotNull(clock, "time");
        this.clock = clock;
    }

    @Override
    public final void log(Logger3.Severity severity, String message) {
        LogEvent.EventSeverity eventSeverity;
        LogChannel owner = this.owner;
        LogId logger = owner.logId;
        Level value = toJulLevel(severity);
        // This check is separate from isLoggable, so a message can reach the JUL logger on its
        // own.
        if (LogChannel.julLogger.isLoggable(value)) {
            LogChannel.log(logger, value, message);
        }
        if (isLoggable(severity)) {
            if (severity == Logger3.Severity.DEBUG) {
                return;
            }
            int ordinal = severity.ordinal();
            // Ordinal 2 maps to warning, ordinal 3 to error, and any other non-debug severity to
            // info.
            if (ordinal == 2) {
                eventSeverity = LogEvent.EventSeverity.CT_WARNING;
            } else if (ordinal != 3) {
                eventSeverity = LogEvent.EventSeverity.CT_INFO;
            } else {
                eventSeverity = LogEvent.EventSeverity.CT_ERROR;
            }
            long triggeredMs = this.clock.nowMillis();
            Checks.checkNotNull(message, "description");
            Checks.checkNotNull(eventSeverity, "severity");
            new LogEvent(message, eventSeverity, triggeredMs, null);
            synchronized (owner.lock) {
            }
        }
    }

    @Override
    public final void logFormatted(Logger3.Severity severity, String format, Object... args) {
        Level value = toJulLevel(severity);
        String pattern = null;
        if (isLoggable(severity) || LogChannel.julLogger.isLoggable(value)) {
            // If neither check passes, pattern stays null and log receives null.
            pattern = MessageFormat.format(format, args);
        }
        log(severity, pattern);
    }

    public final boolean isLoggable(Logger3.Severity severity) {
        // Every severity gives false here; DEBUG returns before taking the owner lock.
        if (severity == Logger3.Severity.DEBUG) {
            return false;
        }
        synchronized (this.owner.lock) {
            return false;
        }
    }

    public static Level toJulLevel(Logger3.Severity severity) {
        // Ordinal 1 maps to FINER, ordinals 2 and 3 to FINE, and any other ordinal to FINEST.
        int i = severity.ordinal();
        if (i == 1) {
            return Level.FINER;
        }
        if (i == 2 || i == 3) {
            return Level.FINE;
        }
        return Level.FINEST;
    }
}
