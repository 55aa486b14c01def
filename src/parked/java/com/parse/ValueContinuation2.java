/*
 * Continuation whose value slot is a List for kind 0 and a Capture for any other kind, forwarded
 * with the store, database and finished task to the matching OfflineStore handler.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ValueContinuation2 implements Continuation {
    public final int kind;
    public final OfflineStore store;
    public final ParseSQLiteDatabase database;
    /**
     * Declared as Object so one class serves both routes; its real type must agree with kind, or
     * the cast in then throws ClassCastException.
     */
    public final Object value;

    public ValueContinuation2(OfflineStore offlineStore, Object obj, ParseSQLiteDatabase parseSQLiteDatabase, int i) {
        this.kind = i;
        this.store = offlineStore;
        this.value = obj;
        this.database = parseSQLiteDatabase;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                List list = (List) this.value;
                return OfflineStore.continueWithList(this.store, list, this.database, task);
            default:
                Capture capture = (Capture) this.value;
                ParseSQLiteDatabase parseSQLiteDatabase = this.database;
                return OfflineStore.continueWithCapture(this.store, capture, parseSQLiteDatabase, task);
        }
    }
}
