package com.ralvevan.facerrel.lib.file.extraction;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.extraction.reader.StreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Generic, File-backed extraction protocol.  This protocol simply builds a FileInputStream around
 * an input File, and passes that stream to a generics-bound StreamReader.
 */
public class FileExtractionProtocol<T> implements ExtractionProtocol<File, T> {

    /**
     * The StreamReader handling data-extraction
     */
    private final StreamReader<T> reader;

    /**
     * Wraps the specified StreamReader in a generic, File-backed ExtractionProtocol
     *
     * @param reader The StreamReader to use for extraction
     */
    public FileExtractionProtocol(@NonNull StreamReader<T> reader) {
        this.reader = reader;
    }

    /**
     * Returns null for a null source, a missing or unreadable file, or any IOException from the
     * reader. Unchecked exceptions from the reader still propagate, after the stream is closed.
     */
    @Override
    public T extract(File source) {
        // Initialize a stream and return value
        FileInputStream inputStream = null;
        T returnValue = null;

        try {
            // Operate on the source
            if (source != null) {
                // Open a new FileInputStream using the File
                inputStream = new FileInputStream(source);

                // Extract the desired data using the provided StreamReader
                returnValue = this.reader.readStream(inputStream);
            }
        } catch(IOException e) {
            // Source is non-null here, because only the non-null branch can throw IOException.
            Log.w(getClass().getSimpleName(),
                  "Could not load bitmap data from file [" + source.getPath() +
                  "] due to an unexpected Exception; returning null.",
                  e
            );
        } finally {
            // Closing in finally releases the file handle on both success and failure. A close
            // failure is ignored because the result has already been read.
            try {
                // Attempt to close the input stream
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch(IOException e) {}
        }

        return returnValue;
    }
}
