package com.ralvevan.facerrel.lib.sync.operations.task;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.sync.operations.Operation;
import com.ralvevan.facerrel.lib.utils.async.WrappableTask;

/**
 * Runs one {@link Operation} in the background with the task's first parameter; the result is the
 * operation's output, or null when it failed.
 */
public class OperationTask<I, O> extends WrappableTask<I, Void, O> {

    private final Operation<I, O> operation;

    public OperationTask(@NonNull Operation<I, O> operation) {
        this.operation = operation;
    }

    @SafeVarargs
    @Override
    protected final O doInBackground(I... params) {
        final I input = (params != null && params.length > 0) ? params[0] : null;
        try {
            return operation.execute(input);
        } catch (Exception e) {
            Log.w(OperationTask.class.getSimpleName(), "Operation failed with Exception; aborting.", e);
            return null;
        }
    }
}
