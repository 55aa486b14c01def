package com.ralvevan.facerrel.lib.model.watchface.operation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.extraction.ByteStreamExtractionProtocol;
import com.ralvevan.facerrel.lib.model.watchface.file.FileWatchfaceFactory;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.io.InputStream;
import java.util.UUID;

/**
 * This operation instantiates a Watchface File from the bytes of an {@link InputStream}.
 */
public class ImportWatchfaceOperation extends ContextBoundOperation<InputStream, Boolean> {

    public ImportWatchfaceOperation(@NonNull Context context) {
        this(context, null, null);
    }

    public ImportWatchfaceOperation(@NonNull Context context,
                                    OperationOnStartListener<InputStream> onStartListener,
                                    OperationOnCompleteListener<InputStream, Boolean> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);
    }

    /**
     * Stores the stream's bytes as a new watchface under a freshly generated random ID, so each
     * import gets its own ID.
     */
    @Override
    protected Boolean doWork(InputStream input) throws Exception {
        Context context = getContext();
        Boolean result;

        // Generate a random UUID to use as the watchface name.
        String wfID = UUID.randomUUID().toString();

        // Wrap the following in a try/catch block.
        try {
            // Allocate the protocol.
            ByteStreamExtractionProtocol extractionProtocol = new ByteStreamExtractionProtocol();

            // Extract the bytes using the protocol.
            byte[] watchfaceBytes = extractionProtocol.extract(input);

            // Write the watchface file as a byte array.
            boolean wrote = FileWatchfaceFactory.importFromByteArray(context, wfID, watchfaceBytes);

            // Log the results.
            Log.d(ImportWatchfaceOperation.class.getSimpleName(), (wrote ? "Successfully saved" : "Failed to save") + " watchface [" + wfID + "] to cache.");

            // Set the result.
            result = wrote;
        } catch (Exception e) {
            // Any failure in extracting or writing is logged and reported as false instead of
            // being thrown to the caller.
            Log.w(ImportWatchfaceOperation.class.getSimpleName(), "Failed to import watchface due to Exception; aborting.", e);
            result = false;
        }

        // Return the result.
        return result;
    }
}
