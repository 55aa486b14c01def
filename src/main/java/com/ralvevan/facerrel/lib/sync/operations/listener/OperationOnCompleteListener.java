package com.ralvevan.facerrel.lib.sync.operations.listener;

/**
 * Told when an operation ends, with its input and what it produced (null when it failed).
 */
public interface OperationOnCompleteListener<I, O> {

    void onComplete(I input, O output);
}
