/*
 * Continuation that captures an OfflineStore, a list of objects, a boolean and a database at
 * construction and passes them, with the finished task, to OfflineStore.continueWithObjects.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class OfflineListContinuation implements Continuation {
    public final List objects;
    public final OfflineStore store;
    public final boolean flag;
    public final ParseSQLiteDatabase database;

    public OfflineListContinuation(OfflineStore offlineStore, List list, boolean z, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.store = offlineStore;
        this.objects = list;
        this.flag = z;
        this.database = parseSQLiteDatabase;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.continueWithObjects(this.store, this.objects, this.flag, this.database, task);
    }
}
