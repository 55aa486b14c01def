package com.ralvevan.facerrel.lib.sync.operations.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.BaseLoader;
import com.ralvevan.facerrel.lib.sync.operations.Operation;

/**
 * Loader implementation that is able to execute an {@link Operation} on a background thread.
 *
 * @param <I> The input type of the operation.
 * @param <O> The data type returned from the operation.
 */
public class OperationLoader<I, O> extends BaseLoader<O> {

    /**
     * The {@link Operation} that should be executed.
     */
    private final Operation<I, O> operation;

    /**
     * The input parameter passed to this Op.
     */
    private final I input;

    /**
     * Constructor
     *
     * @param context
     * @param operation
     * @param input
     */
    public OperationLoader(final Context context, @NonNull final Operation<I, O> operation, final I input) {
        // Pass to superclass.
        super(context);

        // Store parameters.
        this.operation = operation;
        this.input = input;
    }

    /**
     * Returns the operation's output, or null when it throws. A null result is therefore
     * ambiguous: it may mean failure, or an operation that legitimately returned null.
     */
    @Override
    public O loadInBackground() {

        // Save response here.
        O result = null;

        // Exceptions are logged and swallowed here, not rethrown to the caller.
        try {
            // Attempt to execute the encapsulated Operation.
            result = this.operation.execute(this.input);
        } catch (final Exception exception) {
            Log.w(OperationLoader.class.getSimpleName(), "Operation failed with Exception; aborting.", exception);
        }

        // Return our result.
        return result;
    }
}
