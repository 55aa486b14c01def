package com.ralvevan.facerrel.lib.file.insertion.writer;

import android.support.annotation.NonNull;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the whole of an InputStream to the OutputStream; the InputStream is left open.
 */
public class StreamToStreamWriter implements StreamWriter<InputStream> {

    @Override
    public boolean writeStream(@NonNull InputStream data, @NonNull OutputStream outputStream) throws IOException {
        IOUtils.copy(data, outputStream);
        outputStream.flush();
        return true;
    }
}
