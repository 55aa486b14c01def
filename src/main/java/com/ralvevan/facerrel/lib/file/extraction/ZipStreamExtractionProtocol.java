package com.ralvevan.facerrel.lib.file.extraction;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.extraction.reader.StreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads one named entry of a zip stream (a face file) through a {@link StreamReader}; null when the
 * zip has no such entry or can't be read. The stream stays open, so that a caller can reset it and read another
 * entry.
 */
public class ZipStreamExtractionProtocol<T> extends StreamExtractionProtocol<T> {

    private final StreamReader<T> reader;
    private final String entryName;

    public ZipStreamExtractionProtocol(@NonNull StreamReader<T> reader, @NonNull String entryName) {
        super(reader);
        this.reader = reader;
        this.entryName = entryName;
    }

    @Override
    public T extract(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        final ZipInputStream zip = new ZipInputStream(inputStream);
        ZipEntry entry;
        try {
            while ((entry = zip.getNextEntry()) != null) {
                if (entryName.equals(entry.getName())) {
                    return reader.readStream(zip);
                }
            }
        } catch (IOException e) {
            Log.w(ZipStreamExtractionProtocol.class.getSimpleName(), "Could not read the zip stream; aborting.", e);
        }
        return null;
    }
}
