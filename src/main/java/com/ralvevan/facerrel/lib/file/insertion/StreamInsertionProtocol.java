package com.ralvevan.facerrel.lib.file.insertion;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.insertion.writer.StreamWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes data to an OutputStream through a {@link StreamWriter}, and closes the stream.
 */
public class StreamInsertionProtocol<T> implements InsertionProtocol<T, OutputStream> {

    private final StreamWriter<T> writer;

    public StreamInsertionProtocol(@NonNull StreamWriter<T> writer) {
        this.writer = writer;
    }

    @Override
    public boolean insert(@NonNull T data, @NonNull OutputStream target) {
        try {
            return writer.writeStream(data, target);
        } catch (IOException e) {
            Log.w(StreamInsertionProtocol.class.getSimpleName(), "Failed to write to stream; aborting.", e);
            return false;
        } finally {
            try {
                target.close();
            } catch (IOException ignored) {
            }
        }
    }
}
