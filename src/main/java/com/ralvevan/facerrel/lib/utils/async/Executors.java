package com.ralvevan.facerrel.lib.utils.async;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The app's shared background executors.
 */
public final class Executors {

    private Executors() {
    }

    /** The pool that the app's background tasks share. */
    public static Executor getSharedPoolExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
