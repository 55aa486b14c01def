package com.ralvevan.facerrel.lib.sync.operations;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

/**
 * Base for operations whose doWork needs a Context. The context is fixed at construction and read
 * through getContext().
 */
public abstract class ContextBoundOperation<I, O> extends BaseOperation<I, O> {

    /**
     * {@link Context} of the calling client, available to implementations of
     * {@link BaseOperation#doWork(Object)}.
     */
    private final Context context;

    /**
     * Default constructor for the context.
     *
     * @param context The {@link Context} of the calling client.
     */
    public ContextBoundOperation(@NonNull Context context) {
        // Default the start and complete listeners to null
        super();

        // Store the context internally
        this.context = context;
    }

    /**
     * Constructor for the context and the operation listeners.
     *
     * @param context The {@link Context} of the calling client.
     * @param onStartListener Callback executed before the work is performed.
     * @param onCompleteListener Callback executed after the work has completed.
     */
    public ContextBoundOperation(@NonNull Context context, OperationOnStartListener<I> onStartListener, OperationOnCompleteListener<I, O> onCompleteListener) {
        // The listeners are handed to BaseOperation, which runs them before and after doWork.
        super(onStartListener, onCompleteListener);

        // Store the context internally
        this.context = context;
    }


    /**
     * Simple utility method that returns the Context provided to this object.
     *
     * @return The Context provided to this object.
     */
    protected Context getContext() {
        // Returns the context exactly as it was passed in. No application context is derived from
        // it.
        return context;
    }
}
