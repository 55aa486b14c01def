package com.ralvevan.facerrel.lib.file.insertion.writer;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Interface for defining the protocol which takes an in-memory data instance of type T
 * and writes this to an OutputStream.
 *
 * @param <T> the data type.
 *
 */
public interface StreamWriter<T> {

    /**
     * Writes data of type T to the provided OutputStream.
     *
     * @param data         the data of type T to be written to the OutputStream.
     *
     * @param outputStream the OutputStream to be written to.
     *
     * @return             true if the write operation completed successfully, false otherwise.
     */
    public boolean writeStream(@NonNull T data, @NonNull OutputStream outputStream)
            throws IOException;

}
