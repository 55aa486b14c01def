/*
 * Continuation holding a store, a ParseObject and a database that sends the finished task to
 * either OfflineStore.t or OfflineStore.I.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class F0 implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final OfflineStore b;
    public final ParseObject c;
    public final ParseSQLiteDatabase d;

    /**
     * The order of the arguments selects the route: the object before the database gives kind 1,
     * and then() calls OfflineStore.t.
     */
    public F0(OfflineStore store, ParseObject object, ParseSQLiteDatabase database) {
        a = 1;
        b = store;
        c = object;
        d = database;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        if (a != 0) {
            return OfflineStore.t(b, c, d, task);
        }
        return OfflineStore.I(b, c, d, task);
    }

    /**
     * The database before the object gives kind 0, which then() sends to OfflineStore.I.
     */
    public F0(OfflineStore store, ParseSQLiteDatabase database, ParseObject object) {
        a = 0;
        b = store;
        d = database;
        c = object;
    }
}
