/*
 * Holds the timing for a repeating task. On each schedule call it submits a new SpecRunnable,
 * pairing the task with the given spec, to the scheduler's executor at a fixed rate, and returns
 * the future that can cancel it.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskFactory implements TaskScheduler.ScheduleHandle {

    public final SchedulerService scheduler;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ScheduledTaskFactory(SchedulerService scheduler, Runnable task, long initialDelay,
                                long period, TimeUnit unit) {
        this.scheduler = scheduler;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(TaskSpec spec) {
        SchedulerService schedulerService = this.scheduler;
        // scheduleAtFixedRate rejects a period of 0 or less with IllegalArgumentException.
        return schedulerService.executor.scheduleAtFixedRate(
                new SpecRunnable(schedulerService, this.task, spec), this.initialDelay,
                this.period, this.unit);
    }
}
