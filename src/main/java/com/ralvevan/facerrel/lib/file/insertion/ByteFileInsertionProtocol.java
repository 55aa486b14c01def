package com.ralvevan.facerrel.lib.file.insertion;

import com.ralvevan.facerrel.lib.file.insertion.writer.ByteArrayStreamWriter;

/**
 * A FileInsertionProtocol implementation which accepts a byte array instance as input and dumps
 * it to the disk as a file.
 *
 */
public class ByteFileInsertionProtocol extends FileInsertionProtocol<byte[]> {

    /**
     * Log tag taken from the class name, so it follows any rename of the class.
     */
    public static final String TAG = ByteFileInsertionProtocol.class.getSimpleName();

    /**
     * Constructs and returns a <code>ByteFileInsertionProtocol</code> instance wired up with the
     * ByteArrayStreamWriter implementation of StreamWriter.
     *
     */
    public ByteFileInsertionProtocol() {
        // All byte-level writing is delegated to ByteArrayStreamWriter through the parent's stream
        // protocol.
        super(new ByteArrayStreamWriter());
    }

}
