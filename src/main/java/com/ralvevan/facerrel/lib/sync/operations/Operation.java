package com.ralvevan.facerrel.lib.sync.operations;

/**
 * A unit of work that turns an input into an output, and may throw while doing it.
 */
public interface Operation<I, O> {

    O execute(I input) throws Exception;
}
