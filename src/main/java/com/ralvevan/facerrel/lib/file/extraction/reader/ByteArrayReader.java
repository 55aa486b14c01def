/*
 * Reads a whole InputStream into a byte array through IOUtils; a null stream yields null rather
 * than an exception.
 */
package com.ralvevan.facerrel.lib.file.extraction.reader;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class ByteArrayReader implements StreamReader<byte[]> {

    @Override
    public byte[] readStream(InputStream inputStream) throws IOException {
        return (inputStream == null
                ? null
                : IOUtils.toByteArray(inputStream));
    }
}
