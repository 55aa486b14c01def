package com.ralvevan.facerrel.lib.sync.operations.task;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.operations.chain.OperationChain;
import com.ralvevan.facerrel.lib.utils.async.WrappableTask;

/**
 * A subclass of {@link WrappableTask}, used to execute an {@link OperationChain}.
 */
public class OperationChainTask<I, O> extends WrappableTask<I, Void, Boolean> {

    private final OperationChain<I, O> operationChain;

    /**
     * Constructor. Stores a reference to the provided {@link OperationChain}.
     */
    public OperationChainTask(@NonNull OperationChain<I, O> operationChain) {

        // The chain of operations that this task will execute.
        this.operationChain = operationChain;
    }

    /**
     * The result is false only when the chain throws. A null or empty argument list still runs the
     * chain, with null as the first step's input.
     */
    @Override
    protected Boolean doInBackground(I... params) {
        // The Input that should be provided to the first step in the {@link OperationChain}.
        I input;

        // Fetch the first parameter if possible; otherwise, fetch a null parameter and fall-through.
        if (params != null && params.length > 0) {
            input = params[0];
        } else {
            input = null;
        }

        // Perform the operation.
        try {
            // Any exception from the chain is caught here, so the failure reaches the caller as a
            // false result instead of propagating out of the background work.
            operationChain.start(input);
        } catch (Exception e) {
            Log.w(OperationTask.class.getSimpleName(), "Operation failed with Exception; aborting.", e);
            return false;
        }

        // The operation was successful; return true.
        return true;
    }
}
