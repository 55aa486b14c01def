/*
 * Holds an OfflineStore, a list and a database so that, once the prior task ends, OfflineStore.G
 * receives all three plus that task and its result is returned.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class K0 implements Continuation {
    public final OfflineStore a;
    public final List b;
    public final ParseSQLiteDatabase c;

    public K0(OfflineStore store, List list, ParseSQLiteDatabase database) {
        this.a = store;
        this.b = list;
        this.c = database;
    }

    @Override
    public final Object then(Task task) {
        return OfflineStore.G(this.a, this.b, this.c, task);
    }
}
