package com.ralvevan.facerrel.lib.file.extraction.reader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface for defining a reader which can read an InputStream into an in-memory representation
 * of type T.
 *
 */
public interface StreamReader<T> {

    /**
     * Return the in-memory representation of the data provided by the InputStream.
     *
     * @param stream  the InputStream containing data from which T should be constructed.
     * @return        an instance T representing the data provided by the InputStream; null if no
     *                InputStream was provided.
     */
    public T readStream(InputStream stream) throws IOException;

}
