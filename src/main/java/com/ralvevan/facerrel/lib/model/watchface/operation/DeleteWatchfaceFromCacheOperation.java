/*
 * Removes a cached watchface zip identified by its ID. The operation's doWork receives the ID,
 * gets a FileWatchfaceCache instance from the bound context and returns that cache's deletion
 * result; a null context or ID returns false without touching the cache.
 */
package com.ralvevan.facerrel.lib.model.watchface.operation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

public class DeleteWatchfaceFromCacheOperation extends ContextBoundOperation<String, Boolean> {

    public DeleteWatchfaceFromCacheOperation(@NonNull Context context) {
        // Passes null for both listeners, so no start or completion callbacks are supplied.
        this(context, null, null);
    }

    public DeleteWatchfaceFromCacheOperation(@NonNull Context context,
                                             OperationOnStartListener<String> onStartListener,
                                             OperationOnCompleteListener<String, Boolean> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);
    }

    @Override
    protected Boolean doWork(String watchfaceID) throws Exception {
        Context context = getContext();
        // Starts as false so the early exit below reports failure.
        Boolean result = false;

        // Abort if the context or the ID is invalid.
        if (context == null || watchfaceID == null) {
            return result;
        }

        // Attempt to delete the file via the Cache API.
        FileWatchfaceCache cache = FileWatchfaceCache.getInstance(context);
        // The operation's result is exactly what the cache reports for this ID.
        result = cache.deleteWatchfaceZipFromCache(watchfaceID);
        return result;
    }
}
