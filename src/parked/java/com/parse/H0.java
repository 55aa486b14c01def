/*
 * Continuation that passes a store, a results list, query state, a boolean flag and a database,
 * with the finished task, to OfflineStore.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;

public final class H0 implements Continuation {
    public final OfflineStore a;
    public final ArrayList b;
    public final ParseQuery.State c;
    /**
     * The flag is stored as a primitive, so its value is fixed when the continuation is created.
     */
    public final boolean d;
    public final ParseSQLiteDatabase e;

    public H0(OfflineStore store, ArrayList results, ParseQuery.State state, boolean flag, ParseSQLiteDatabase database) {
        a = store;
        b = results;
        c = state;
        d = flag;
        e = database;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.a(a, b, c, d, e, task);
    }
}
