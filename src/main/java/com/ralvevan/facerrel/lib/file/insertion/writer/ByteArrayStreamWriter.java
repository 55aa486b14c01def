package com.ralvevan.facerrel.lib.file.insertion.writer;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a byte array to a stream as it is.
 */
public class ByteArrayStreamWriter implements StreamWriter<byte[]> {

    @Override
    public boolean writeStream(@NonNull byte[] data, @NonNull OutputStream outputStream) throws IOException {
        outputStream.write(data);
        outputStream.flush();
        return true;
    }
}
