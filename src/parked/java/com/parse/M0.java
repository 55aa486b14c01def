/*
 * Continuation that captures a store, a ParseObject, query state and a database, and passes them
 * with the finished task to OfflineStore.j0, returning its result unchanged.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class M0 implements Continuation {
    public final OfflineStore a;
    public final ParseObject b;
    public final ParseQuery.State c;
    public final ParseSQLiteDatabase d;

    public M0(OfflineStore store, ParseObject object, ParseQuery.State state, ParseSQLiteDatabase database) {
        a = store;
        b = object;
        c = state;
        d = database;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.j0(a, b, c, d, task);
    }
}
