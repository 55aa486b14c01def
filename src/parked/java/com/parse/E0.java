/*
 * Continuation that pairs an OfflineStore with one other value and sends the finished task to one
 * of three handlers chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class E0 implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;
    public final OfflineStore c;

    /**
     * This constructor fixes kind 1, which routes to ParseObject.a1 with b as a ParseObject.
     */
    public E0(OfflineStore store, ParseObject object) {
        a = 1;
        b = object;
        c = store;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        int i = a;
        if (i == 0) {
            return OfflineStore.m0(c, (ParseObject) b, task);
        }
        // Kinds other than 0 and 1 expect b to be a ParseSQLiteDatabase and call OfflineStore.C.
        if (i != 1) {
            return OfflineStore.C(c, (ParseSQLiteDatabase) b, task);
        }
        return ParseObject.a1(c, (ParseObject) b, task);
    }

    public E0(OfflineStore store, Object target, int kind) {
        a = kind;
        c = store;
        b = target;
    }
}
