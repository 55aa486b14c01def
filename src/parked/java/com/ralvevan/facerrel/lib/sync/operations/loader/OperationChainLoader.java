package com.ralvevan.facerrel.lib.sync.operations.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.BaseLoader;
import com.ralvevan.facerrel.lib.sync.operations.chain.OperationChain;
import com.ralvevan.facerrel.lib.sync.operations.task.OperationTask;

/**
 * Makeshift Loader implementation that is able to execute an {@link OperationChain} on a
 * background thread.
 *
 * @param <I> The data type passed as the first input to this chain.
 */
@Deprecated
public class OperationChainLoader<I> extends BaseLoader<Boolean> {

    /**
     * The {@link OperationChain} that should be executed.
     */
    private final OperationChain<I, ?> operationChain;

    /**
     * The first input parameter passed to this Op chain.
     */
    private final I input;

    /**
     * Constructor
     *
     * @param context an Android context.
     * @param opeartionChain the chain to execute.
     * @param input the first input passed to the chain.
     */
    public OperationChainLoader(final Context context, @NonNull final OperationChain<I, ?> opeartionChain, final I input) {
        // Pass to superclass.
        super(context);

        // Store parameters.
        this.operationChain = opeartionChain;
        this.input = input;
    }

    /**
     * Returns true only when start() returns without throwing. Whatever the chain produces is not
     * passed back, so callers learn only success or failure.
     */
    @Override
    public Boolean loadInBackground() {

        // Save response here.
        boolean result = false;

        // Any Exception from the chain is caught and logged here, so it never reaches the loader
        // framework. Errors are not caught and still propagate.
        try {
            // Attempt to execute the encapsulated OperationChain.
            this.operationChain.start(this.input);

            // Update the result.
            result = true;

        } catch (final Exception exception) {
            Log.w(OperationTask.class.getSimpleName(), "Operation failed with Exception; aborting.", exception);

            // Declare failure.
            result = false;
        }

        // Return our result.
        return result;
    }
}
