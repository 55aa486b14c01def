package com.ralvevan.facerrel.lib.file.extraction;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.file.extraction.reader.StreamReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream into a value with a {@link StreamReader}, and closes the stream.
 */
public class StreamExtractionProtocol<T> {

    private final StreamReader<T> reader;

    public StreamExtractionProtocol(@NonNull StreamReader<T> reader) {
        this.reader = reader;
    }

    public T extract(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        try {
            return reader.readStream(inputStream);
        } finally {
            inputStream.close();
        }
    }
}
