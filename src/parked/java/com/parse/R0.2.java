/*
 * Holds a store, an ArrayList and a database so that OfflineStore.l can run with all three and the
 * finished task once the chain reaches this step, returning its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;

public final class R0 implements Continuation {
    public final OfflineStore a;
    public final ArrayList b;
    public final ParseSQLiteDatabase c;

    public R0(OfflineStore store, ArrayList list, ParseSQLiteDatabase database) {
        this.a = store;
        this.b = list;
        this.c = database;
    }

    @Override
    public final Object then(Task task) {
        return OfflineStore.l(this.a, this.b, this.c, task);
    }
}
