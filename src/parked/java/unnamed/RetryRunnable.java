/*
 * Carries the state of one numbered attempt; when run, it submits a new InitializationAttempt to
 * the stored executor with the attempt number raised by one and every other value passed on
 * unchanged, including the original startTimeMillis.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class RetryRunnable implements Runnable {
    public final int attempt;
    public final Callbacks.Completer callback;
    public final CameraInitializer worker;
    public final Executor executor;
    public final long startTimeMillis;
    public final Context context;

    public RetryRunnable(int attempt, long startTimeMillis, Callbacks.Completer callback, CameraInitializer worker, Context context, Executor executor) {
        this.worker = worker;
        this.executor = executor;
        this.startTimeMillis = startTimeMillis;
        this.attempt = attempt;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int curAttempt = this.attempt;
        int nextAttempt = curAttempt + 1;
        Callbacks.Completer cb = this.callback;
        CameraInitializer w = this.worker;
        Context ctx = this.context;
        Executor ex = this.executor;
        long t = this.startTimeMillis;
        // The next attempt is submitted rather than run here, so it executes on the executor;
        // startTimeMillis is not refreshed, so later attempts all measure from the first.
        this.executor.execute(new InitializationAttempt(nextAttempt,
                t, cb, w, ctx, ex));
    }
}
