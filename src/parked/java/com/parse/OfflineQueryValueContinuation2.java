/*
 * Bundles an OfflineStore, an arbitrary value, a String key and a database, so that after the
 * prior Bolts task completes all four, plus that task, go to OfflineQueryLogic.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to OfflineQueryLogic.a(...)
public final class OfflineQueryValueContinuation2 implements Continuation {
    public final String key;
    public final OfflineStore store;
    public final ParseSQLiteDatabase database;
    /**
     * Typed as Object, so any value, including null, can be stored; no check is made here before
     * it is forwarded.
     */
    public final Object value;

    public OfflineQueryValueContinuation2(OfflineStore offlineStore, Object value, String key, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.store = offlineStore;
        this.value = value;
        this.key = key;
        this.database = parseSQLiteDatabase;
    }

    @Override
    public Object then(Task task) {
        return OfflineQueryLogic.a(store, value, key, database, task);
    }
}
