/*
 * Runs as a context-bound operation that turns a watchface ID into its raw bytes. Its doWork
 * builds a fresh JsonWatchfaceDataFactory and returns what fetchWatchfaceBytes gives for the
 * operation's context and that ID, while any start and complete listeners go straight to
 * ContextBoundOperation.
 */
package com.ralvevan.facerrel.lib.model.watchface.data.operation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.file.WatchfaceRawBytes;
import com.ralvevan.facerrel.lib.model.watchface.data.JsonWatchfaceDataFactory;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

/**
 * Operation that handles fetching {@link WatchfaceRawBytes} for a watchface ID.
 */
public class FetchWatchfaceByteDataOperation extends ContextBoundOperation<String, WatchfaceRawBytes> {

    /**
     * Constructor.
     *
     * @param context Context
     */
    public FetchWatchfaceByteDataOperation(@NonNull Context context) {
        // Passes null for both listeners, so this form attaches no start or complete listener to
        // the parent.
        this(context, null, null);
    }

    /**
     * Constructor.
     *
     * @param context Context
     */
    public FetchWatchfaceByteDataOperation(
            @NonNull Context context,
            OperationOnStartListener<String> startListener,
            OperationOnCompleteListener<String, WatchfaceRawBytes> completeListener) {
        super(context, startListener, completeListener);
    }

    @Override
    protected WatchfaceRawBytes doWork(String watchfaceID) throws Exception {
        // A null ID yields a null result with no factory built and no lookup made; an empty string
        // is not screened and still reaches the factory.
        if(watchfaceID != null) {
            // The factory is a local, so each run builds its own and no instance is held between
            // runs.
            final JsonWatchfaceDataFactory jsonWatchfaceDataFactory = new JsonWatchfaceDataFactory();
            // getContext comes from ContextBoundOperation, which received the context given to the
            // constructor.
            return jsonWatchfaceDataFactory.fetchWatchfaceBytes(this.getContext(), watchfaceID);
        }
        return null;
    }


}
