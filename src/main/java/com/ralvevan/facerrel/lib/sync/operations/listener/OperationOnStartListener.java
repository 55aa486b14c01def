package com.ralvevan.facerrel.lib.sync.operations.listener;

/**
 * Told when an operation starts, with the input that it was given.
 */
public interface OperationOnStartListener<I> {

    void onStart(I input);
}
