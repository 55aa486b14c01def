package com.ralvevan.facerrel.lib.file.extraction;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.file.extraction.reader.StreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads one named entry of a zip stream (a face file) through a {@link StreamReader}; null when the
 * zip has no such entry. The stream stays open, so that a caller can reset it and read another
 * entry.
 */
public class ZipStreamExtractionProtocol<T> {

    private final StreamReader<T> reader;
    private final String entryName;

    public ZipStreamExtractionProtocol(@NonNull StreamReader<T> reader, @NonNull String entryName) {
        this.reader = reader;
        this.entryName = entryName;
    }

    public T extract(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        final ZipInputStream zip = new ZipInputStream(inputStream);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entryName.equals(entry.getName())) {
                return reader.readStream(zip);
            }
        }
        return null;
    }
}
