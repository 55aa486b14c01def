package com.ralvevan.facerrel.lib.utils.async;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

/**
 * Runs at most one task of a kind at a time: {@link #start} builds and runs a new task from the
 * builder unless one is still running, in which case the call is dropped.
 */
public class SingleInstanceAsyncTaskWrapper<P, G, R> {

    /** Builds a new task for each run. */
    public interface WrappableTaskBuilder<P, G, R> {
        WrappableTask<P, G, R> build();
    }

    private final WrappableTaskBuilder<P, G, R> builder;
    private WrappableTask<P, G, R> runningTask;

    public SingleInstanceAsyncTaskWrapper(@NonNull WrappableTaskBuilder<P, G, R> builder) {
        this.builder = builder;
    }

    /** Starts a task with these parameters; false when one is still running. */
    @SafeVarargs
    public final synchronized boolean start(P... params) {
        if (runningTask != null) {
            return false;
        }
        runningTask = builder.build();
        runningTask.setWrapper(this);
        runningTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return true;
    }

    public synchronized boolean isRunning() {
        return runningTask != null;
    }

    synchronized void onTaskFinished(WrappableTask<P, G, R> task) {
        if (runningTask == task) {
            runningTask = null;
        }
    }
}
