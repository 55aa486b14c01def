package com.ralvevan.facerrel.lib.file.extraction.reader;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation of the StreamReader interface which reads an InputStream into a String.
 *
 */
public class StringReader implements StreamReader<String> {

    /**
     * @see StreamReader#readStream(InputStream)
     */
    @Override
    public String readStream(InputStream inputStream) throws IOException {
        // A null stream yields null; otherwise the whole stream is read into memory as characters
        // before the String is built.
        return (inputStream == null
                ? null
                : new String(IOUtils.toCharArray(inputStream)));
    }

}
