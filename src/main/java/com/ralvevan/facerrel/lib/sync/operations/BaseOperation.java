package com.ralvevan.facerrel.lib.sync.operations;

import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;

import kotlin.Unit;

/**
 * Base implementation of an {@link Operation} that performs its work in {@link #doWork(Object)}
 * and notifies optional start and completion listeners around it.
 */
public abstract class BaseOperation<I, O> implements Operation<I, O> {

    /**
     * Optional callback executed immediately before the {@link #doWork(Object)} method is invoked.
     */
    private final OperationOnStartListener<I> onStartListener;

    /**
     * Optional callback executed immediately after the {@link #doWork(Object)} method completes,
     * regardless if completion is signified successfully or otherwise.
     */
    private final OperationOnCompleteListener<I, O> onCompleteListener;

    /**
     * By default, assume neither callback is defined.
     */
    protected BaseOperation() {
        this(null, null);
    }

    /**
     * Parameterized constructor.
     *
     * @param onStartListener callback object that should be executed immediately before the {@link #doWork(Object)} method is invoked.
     * @param onCompleteListener callback object that should be executed immediately after the {@link #doWork(Object)} method has completed.
     */
    protected BaseOperation(OperationOnStartListener<I> onStartListener, OperationOnCompleteListener<I, O> onCompleteListener) {
        this.onStartListener = onStartListener;
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    public O execute(final I input) throws Exception {
        // Stays null if doWork throws, so onComplete then receives null as the output.
        O retrievedData = null;

        // The nested finally blocks make doWork run even when onStart throws, and make onComplete
        // run even when doWork throws. An exception from onStart or doWork still propagates after
        // onComplete, and then no value is returned.
        try {
            // Execute the onStart callback, if provided
            KotlinUtil.safeCallback(onStartListener, (listener) -> {
                listener.onStart(input);
                // A Java lambda passed as a Kotlin Unit-returning function must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });

        } finally {
            try {
                // Invoke the client's work implementation and retrieve a data object
                retrievedData = doWork(input);
            } finally {

                // Create final copy of retrievedData for closure
                final O finalInputCopy = retrievedData;

                // Execute the onComplete callback, if provided, despite whether the retrievedData object is null or not
                KotlinUtil.safeCallback(onCompleteListener, (listener) -> {
                    listener.onComplete(input, finalInputCopy);
                    return Unit.INSTANCE;
                });
            }
        }

        return retrievedData;
    }

    /**
     * To be implemented by classes that extend Operation, defines the work that should be
     * performed for each data retrieval call.
     *
     * @param input The input, referred to as {@code <I>}, upon which the desired operation is to be
     *              performed.
     *
     * @return The output, referred to as {@code <O>}, upon which the desired operation will result
     * following processing of the input via the implementation of this method.
     */
    protected abstract O doWork(final I input) throws Exception;

}
