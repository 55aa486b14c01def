package com.ralvevan.facerrel.lib.file.extraction;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.extraction.reader.StreamReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream into a value with a {@link StreamReader}, and closes the stream; null when
 * the stream can't be read.
 */
public class StreamExtractionProtocol<T> implements ExtractionProtocol<InputStream, T> {

    private final StreamReader<T> reader;

    public StreamExtractionProtocol(@NonNull StreamReader<T> reader) {
        this.reader = reader;
    }

    @Override
    public T extract(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            return reader.readStream(inputStream);
        } catch (IOException e) {
            Log.w(StreamExtractionProtocol.class.getSimpleName(), "Could not read the stream; aborting.", e);
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
