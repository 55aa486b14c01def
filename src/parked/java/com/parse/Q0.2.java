/*
 * Holds a store, a ParseObject and a database, and once the prior task ends forwards all three
 * plus that task to OfflineStore.J, returning its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Q0 implements Continuation {
    public final OfflineStore a;
    public final ParseObject b;
    public final ParseSQLiteDatabase c;

    public Q0(OfflineStore store, ParseObject object, ParseSQLiteDatabase database) {
        this.a = store;
        this.b = object;
        this.c = database;
    }

    @Override
    public final Object then(Task task) {
        return OfflineStore.J(this.a, this.b, this.c, task);
    }
}
