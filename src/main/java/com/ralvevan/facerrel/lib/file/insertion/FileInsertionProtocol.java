package com.ralvevan.facerrel.lib.file.insertion;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.insertion.writer.StreamWriter;

import unnamed.WatchfaceStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * InsertionProtocol implementation which accepts a data instance of any type T and builds this into
 * a an equivalent representation on disk. The output is a boolean reflecting on the
 * success or failure of this operation.
 *
 * @param <T> the type of data input to this InsertionProtocol implementation.
 */
public class FileInsertionProtocol<T> implements InsertionProtocol<T, File> {

    // Stream builder used for the actual I/O work involved in this insertion protocol.
    private final StreamInsertionProtocol<T> streamProtocol;

    /**
     * Constructs and returns a FileInsertionProtocol instance for the specified data type
     * T, using the provided StreamWriter as the mechanism to write data to an OutputStream.
     *
     * @param writer    the StreamWriter used by this InsertionProtocol instance to write data to an
     *                  OutputStream on file completion.
     */
    public FileInsertionProtocol(@NonNull StreamWriter<T> writer) {
        // File insertion reuses the stream-level write logic; the writer is only ever called
        // through this wrapper.
        this.streamProtocol = new StreamInsertionProtocol<>(writer);
    }

    @Override
    public boolean insert(@NonNull T data, @NonNull File target) {
        boolean success = false;

        // Any exception, from file creation, opening or the writer, is logged and turned into a
        // false return instead of propagating.
        try {
            // Nothing is written unless safeCreateFile reports success. The stream is opened with
            // append=false, so any existing content in the target is truncated.
            if(WatchfaceStorage.ensureFile(target)) {
                //Open the file as a stream.
                OutputStream outputStream = new FileOutputStream(target, false);

                //Write data directly into the OutputStream.
                success = streamProtocol.insert(data, outputStream);
            }
        } catch(Exception e){
            //Write a warning to the log about the error.
            Log.w(FileInsertionProtocol.class.getSimpleName(), "Failed to write to file due to Exception; aborting.", e);
        }

        return success;
    }

}
