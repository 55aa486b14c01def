/*
 * Runs a deferred action once a nanosecond deadline has passed, using the clock it starts at
 * construction. A DeadlineCheck always runs on the executor. If the timer is still armed but
 * early, it schedules a CheckSubmitter for the remaining time, which hands a fresh DeadlineCheck
 * back to the executor. The armed flag, deadline and pending future are shared state that each
 * check reads and updates.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DeadlineTimer {
    public ScheduledFuture<?> pendingFuture;
    public final DeferredAction action;
    public final CheckExecutor executor;
    public final ScheduledExecutorService scheduler;
    public final Clock clock;
    public long deadlineNanos;
    public boolean armed;

    public DeadlineTimer(DeferredAction deferredAction, CheckExecutor checkExecutor, ScheduledExecutorService scheduledExecutorService, Clock clock) {
        this.action = deferredAction;
        this.executor = checkExecutor;
        this.scheduler = scheduledExecutorService;
        this.clock = clock;
        clock.start();
    }

    // Runs the action once the deadline has passed, otherwise waits out the remaining time
    public final class DeadlineCheck implements Runnable {
        @Override
        public final void run() {
            DeadlineTimer s = DeadlineTimer.this;
            // When disarmed, the chain ends and the stale future reference is dropped.
            if (!s.armed) {
                s.pendingFuture = null;
                return;
            }
            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
            long now = s.clock.nanoTime();
            long remaining = s.deadlineNanos - now;
            // For example, deadline 5,000,000 and now 3,000,000 leave 2,000,000 ns to wait before
            // checking again.
            if (remaining > 0) {
                CheckSubmitter submitter = s.new CheckSubmitter();
                // The scheduler only triggers the resubmission. The check itself always runs on
                // the executor.
                s.pendingFuture = s.scheduler.schedule(submitter, remaining, timeUnit);
                return;
            }
            // State is cleared before the action runs, so the timer already reads as idle while
            // the action executes.
            s.armed = false;
            s.pendingFuture = null;
            s.action.run();
        }
    }

    // Hands the deadline check over to the executor
    public final class CheckSubmitter implements Runnable {
        @Override
        public final void run() {
            DeadlineTimer s = DeadlineTimer.this;
            s.executor.execute(s.new DeadlineCheck());
        }
    }
}
