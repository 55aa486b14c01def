package com.ralvevan.facerrel.lib.file.insertion;

import android.support.annotation.NonNull;

/**
 * Interface for defining the protocol which takes an input of type I and results in a data
 * output asset representing this input as type O.
 *
 * @param <I> the input data type.
 * @param <O> the output target type.
 *
 */
public interface InsertionProtocol<I, O> {

    /**
     * Writes an instance of in-memory data of type I to the provided data output of type O,
     * returning a boolean assessment of the result of the operation.
     *
     * @param data   the in-memory data of type I to be written to the output type O.
     * @param target the output target of type O to which the data should be written.
     *
     * @return       true if the insertion completed successfully, false otherwise.
     */
    public boolean insert(@NonNull I data, @NonNull O target);
}
