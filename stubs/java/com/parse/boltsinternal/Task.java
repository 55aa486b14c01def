/*
 * Stand-in for the Parse client's task library (com.parse.boltsinternal), which no served package
 * has: the result of work that finishes later, with continuations run once it is done. The Parse
 * client stand-in (com.parse) returns it from its *InBackground calls. Written from the callers
 * in this project.
 */
package com.parse.boltsinternal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Task<TResult> {
    /** Runs background work, such as the Parse client's network calls. */
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();

    /** Runs continuations on the main thread, where callbacks touch views. */
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    Task() {
    }

    public static <TResult> Task<TResult> forResult(TResult value) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setResult(value);
        return tcs.getTask();
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setError(error);
        return tcs.getTask();
    }

    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor) {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    tcs.setResult(callable.call());
                } catch (Exception e) {
                    // A CancellationException from the callable becomes an error here, not a
                    // cancellation as in Bolts.
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public void waitForCompletion() throws InterruptedException {
        synchronized (lock) {
            while (!completed) lock.wait();
        }
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        // Without an executor, the continuation goes to BACKGROUND_EXECUTOR in this stub. Bolts
        // instead runs it at once, on the thread that completes the task, or on the caller's
        // thread if the task is already done.
        return continueWith(continuation, BACKGROUND_EXECUTOR);
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation, final Executor executor) {
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
        final Runnable step = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tcs.setResult(continuation.then(Task.this));
                        } catch (Exception e) {
                            // A CancellationException thrown by the continuation leaves this task
                            // faulted here, whereas Bolts marks the task cancelled.
                            tcs.setError(e);
                        }
                    }
                });
            }
        };
        boolean done;
        synchronized (lock) {
            done = completed;
            if (!done) continuations.add(step);
        }
        if (done) step.run();
        return tcs.getTask();
    }

    boolean complete(TResult value, Exception failure, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (completed) return false;
            completed = true;
            cancelled = cancel;
            result = value;
            error = failure;
            toRun = continuations;
            continuations = null;
            lock.notifyAll();
        }
        for (Runnable r : toRun) r.run();
        return true;
    }
}
