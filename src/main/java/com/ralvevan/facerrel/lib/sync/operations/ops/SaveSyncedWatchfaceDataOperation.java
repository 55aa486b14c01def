package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.file.insertion.FileInsertionProtocol;
import com.ralvevan.facerrel.lib.file.insertion.writer.StreamToStreamWriter;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.io.File;
import java.io.InputStream;

import unnamed.WatchfaceStorage;

/**
 * Helper class to save a watchface data InputStream to the application's internal storage and
 * extract it.
 */
public class SaveSyncedWatchfaceDataOperation extends ContextBoundOperation<InputStream, Boolean> {

    /**
     * The watchface ID of the target watchface that this InputStream will write to.
     */
    private final String watchfaceID;

    /**
     * Constructor
     *
     * @param context
     * @param watchfaceID
     */
    public SaveSyncedWatchfaceDataOperation(@NonNull final Context context, @NonNull final String watchfaceID) {
        super(context);

        // Persist the watchface ID to this one operation.
        this.watchfaceID = watchfaceID;
    }

    /**
     * Constructor
     *
     * @param context
     * @param watchfaceID
     * @param onStartListener
     * @param onCompleteListener
     */
    public SaveSyncedWatchfaceDataOperation(@NonNull final Context context, @NonNull final String watchfaceID, final OperationOnStartListener<InputStream> onStartListener, final OperationOnCompleteListener<InputStream, Boolean> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);

        // Persist the watchface ID to this one operation.
        this.watchfaceID = watchfaceID;
    }

    /**
     * Writes the stream to the temporary watchface file, then extracts it. Returns false for a
     * null context or stream, a failed write, or a failed extraction.
     */
    @Override
    protected Boolean doWork(final InputStream inputStream) throws Exception {
        // Save our result here.
        final Boolean result;

        // Get the context.
        final Context context = this.getContext();

        // Validate input parameters.
        if ((context == null) || (inputStream == null)) {
            result = false;
        } else {
            // Log debug output.
            Log.i(SaveSyncedWatchfaceDataOperation.class.getSimpleName(), "Attempting to save watchface data for watchfaceID [" + this.watchfaceID + "]");

            // Create a filesystem manager to help handle all I/O.
            final WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);

            // Get a handle to the temporary file.
            final File temporaryFile = filesystemManager.temporaryFaceFile(this.watchfaceID);

            // Create an insertion protocol based on the incoming InputStream.
            final FileInsertionProtocol<InputStream> insertionProtocol = new FileInsertionProtocol<InputStream>(new StreamToStreamWriter());

            // Attempt to insert this InputStream to the the file system.
            if (!insertionProtocol.insert(inputStream, temporaryFile)) {
                // A failed write skips both extraction and cache eviction.
                result = false;
            } else {
                Log.i(SaveSyncedWatchfaceDataOperation.class.getSimpleName(), "Watchface [" + this.watchfaceID + "] was saved to a temp file, attempting to extract...");

                // Run the decompression algorithm to extract our received data file.
                final LegacyWatchfaceDecompressionOperation decompressionOperation = new LegacyWatchfaceDecompressionOperation(context);
                // Created without listeners and without vibrateOnCompletion, so it does not
                // vibrate. It reads the file just written because both classes call
                // getTemporayWatchfaceFile with this same watchfaceID.
                final boolean wasSuccessful = decompressionOperation.execute(this.watchfaceID);

                Log.w(SaveSyncedWatchfaceDataOperation.class.getSimpleName(), "Watchface [" + this.watchfaceID + "] was extracted [" + (wasSuccessful ? "successfuly" : "unsuccessfully") + "]");

                // Evict this watchface ID from the cache.
                final FileWatchfaceCache fileCache = FileWatchfaceCache.getInstance(context);
                // The cache entry is evicted whether or not extraction succeeded.
                fileCache.evict(watchfaceID);

                // Return whether or not the decompression operation was successful.
                result = wasSuccessful;
            }
        }

        // Return the operation value.
        return result;
    }
}
