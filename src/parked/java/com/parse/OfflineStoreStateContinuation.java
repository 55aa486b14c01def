/*
 * Bundles an OfflineStore, a ParseObject, a ParseQuery.State and a database so that all four,
 * together with the finished Bolts task, reach the static j0.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to OfflineStore.j0(store, object, state, database, task)
public final class OfflineStoreStateContinuation implements Continuation {
    public final ParseObject object;
    /**
     * Kept by reference and passed to j0 as its third argument, after the store and the object.
     */
    public final ParseQuery.State state;
    public final OfflineStore store;
    public final ParseSQLiteDatabase database;

    public OfflineStoreStateContinuation(OfflineStore offlineStore, ParseObject parseObject, ParseQuery.State state, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.store = offlineStore;
        this.object = parseObject;
        this.state = state;
        this.database = parseSQLiteDatabase;
    }

    @Override
    public Object then(Task task) {
        // The constructor and j0 share the same argument order, with the task added last.
        return OfflineStore.j0(store, object, state, database, task);
    }
}
