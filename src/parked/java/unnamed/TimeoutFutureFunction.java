/*
 * Links a SurfaceSource to a completer and arms a timeout. The source's completion is propagated
 * to the completer, and if the source is still pending, a TimeoutTask is scheduled to run after
 * delayMillis. A CancelScheduledTask holding that scheduled future is then added as a listener on
 * the source, run on a direct executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutFutureFunction implements Callbacks.Resolver {
    public final SurfaceSource inputFuture;
    public final TaskScheduler scheduler;
    public final long delayMillis;

    public TimeoutFutureFunction(SurfaceSource surfaceSource, TaskScheduler taskScheduler, long delay) {
        this.inputFuture = surfaceSource;
        this.scheduler = taskScheduler;
        this.delayMillis = delay;
    }

    @Override // unnamed.Callbacks.Resolver
    public final Object attemptTimeout(Callbacks.Completer completer) {
        SurfaceSource future = this.inputFuture;
        Completions.propagateCompletion(future, completer);
        // A source that is already done needs no timer.
        if (!future.isDone()) {
            TimeoutTask timeoutTask = new TimeoutTask(completer, future, this.delayMillis);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            ScheduledFuture runnableFuture = this.scheduler.schedule(timeoutTask, this.delayMillis, unit);
            CancelScheduledTask listener = new CancelScheduledTask(runnableFuture);
            Executor directExecutor = DirectExecutors.directExecutor();
            future.addListener(listener, directExecutor);
        }
        return "TimeoutFuture[" + future + "]";
    }
}
