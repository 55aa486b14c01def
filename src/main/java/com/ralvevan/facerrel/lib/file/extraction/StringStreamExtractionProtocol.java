package com.ralvevan.facerrel.lib.file.extraction;

import com.ralvevan.facerrel.lib.file.extraction.reader.StringReader;

/**
 * A Stream-agnostic extraction protocol for loading a String from custom InputStream.  Loads
 * all text from the InputStream into the String.
 */
public class StringStreamExtractionProtocol extends StreamExtractionProtocol<String> {

    public StringStreamExtractionProtocol() {
        // The whole stream is read as text into a single String by StringReader.
        super(new StringReader());
    }
}
