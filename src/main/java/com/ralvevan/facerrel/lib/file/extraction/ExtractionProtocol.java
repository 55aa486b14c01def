package com.ralvevan.facerrel.lib.file.extraction;

/**
 * Reads a value of type T from a source of type S; null when it can't be read.
 */
public interface ExtractionProtocol<S, T> {

    T extract(S source);
}
