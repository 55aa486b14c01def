/*
 * Binds a store and a database for a later task step, where OfflineStore.f0 receives both along
 * with the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class P0 implements Continuation {
    public final OfflineStore a;
    public final ParseSQLiteDatabase b;

    public P0(OfflineStore store, ParseSQLiteDatabase database) {
        this.a = store;
        this.b = database;
    }

    @Override
    public final Object then(Task task) {
        return OfflineStore.f0(this.a, this.b, task);
    }
}
