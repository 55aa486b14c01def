/*
 * Continuation that holds one target and a kind, and routes the finished task to an
 * OfflineObjectStore handler or to one of two OfflineStore handlers.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class M implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;

    public M(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (a) {
            case 0:
                return OfflineObjectStore.b((OfflineObjectStore) b, task);
            case 1:
                return OfflineStore.m((OfflineStore.SQLiteDatabaseCallable) b, task);
            default:
                // Every kind other than 0 and 1 expects b to be a ParseSQLiteDatabase.
                return OfflineStore.U((ParseSQLiteDatabase) b, task);
        }
    }
}
