/*
 * Holds an OfflineStore, a Capture and a database until the preceding Bolts task completes, then
 * returns what OfflineStore.P yields when given all three and that task.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreCaptureContinuation implements Continuation {

    public final Capture capture;
    public final OfflineStore store;
    public final ParseSQLiteDatabase database;

    public OfflineStoreCaptureContinuation(OfflineStore offlineStore, Capture capture, ParseSQLiteDatabase sqLiteDatabase) {
        this.store = offlineStore;
        this.capture = capture;
        this.database = sqLiteDatabase;
    }

    @Override
    public Object then(Task task) {
        // The store is passed first and the task last, matching the constructor's order.
        return OfflineStore.P(store, capture, database, task);
    }
}
