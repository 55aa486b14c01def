package com.ralvevan.facerrel.lib.file.extraction;

import com.ralvevan.facerrel.lib.file.extraction.reader.ByteArrayReader;

/**
 * A Stream-agnostic extraction protocol for loading a byte[] from custom InputStream.  Loads
 * all data from the InputStream into the byte[].
 */
public class ByteStreamExtractionProtocol extends StreamExtractionProtocol<byte[]> {

    public ByteStreamExtractionProtocol() {
        // Every byte the stream yields is collected into one array by ByteArrayReader.
        super(new ByteArrayReader());
    }
}
