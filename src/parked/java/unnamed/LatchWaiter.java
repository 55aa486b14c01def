/*
 * Settles a TaskCompletionSource: a non-null error fails it; otherwise it resolves with the stored
 * result, optionally after blocking the calling thread up to two seconds while a new thread runs
 * LatchReleaseRunnable. The latch is passed only to that runnable, so only it can end the wait
 * early.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class LatchWaiter implements ErrorListener {
    public final TaskHost host;
    public final TaskCompletionSource completion;
    public final boolean waitForRelease;
    public final TaskResult result;

    public LatchWaiter(TaskHost taskHost, TaskCompletionSource taskCompletionSource, boolean waitForRelease, TaskResult taskResult) {
        this.host = taskHost;
        this.completion = taskCompletionSource;
        this.waitForRelease = waitForRelease;
        this.result = taskResult;
    }

    @Override
    public final void onError(Exception error) {
        TaskHost host = this.host;
        TaskCompletionSource completion = this.completion;
        if (error != null) {
            // trySetException and trySetResult leave an already completed task unchanged.
            completion.trySetException(error);
            return;
        }
        if (this.waitForRelease) {
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new LatchReleaseRunnable(host, latch)).start();
            TimeUnit unit = TimeUnit.SECONDS;
            ExecutorService executor = SharedExecutors.executor;
            // waits up to two seconds even when interrupted and restores the interrupt flag afterwards
            boolean interrupted = false;
            try {
                long remainingNanos = unit.toNanos(2L);
                long end = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        // A timeout returns false without throwing and also breaks the loop, so
                        // the result is set whether or not the latch was released.
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        // Example: an interrupt at 0.5 s leaves about 1.5 s; a negative remainder
                        // makes the next await return at once.
                        remainingNanos = end - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        completion.trySetResult(this.result);
    }
}
