/*
 * Holds a store, a list, a find-all flag and a database, then calls OfflineStore.L with them and
 * the finished task when the chain reaches this step, returning what L returns.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class N0 implements Continuation {
    public final OfflineStore a;
    public final List b;
    public final boolean c;
    public final ParseSQLiteDatabase d;

    public N0(OfflineStore store, List list, boolean findAll, ParseSQLiteDatabase database) {
        this.a = store;
        this.b = list;
        this.c = findAll;
        this.d = database;
    }

    @Override
    public final Object then(Task task) {
        return OfflineStore.L(this.a, this.b, this.c, this.d, task);
    }
}
