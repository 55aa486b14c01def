/*
 * Continuation that forwards the finished task, together with a store, a target and a database, to
 * one of two OfflineStore handlers chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.LinkedList;

public final class A0 implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final OfflineStore b;
    /**
     * A ParseObject when kind is 0 and a LinkedList for any other kind; the cast happens only in
     * then(), so a wrong type fails there and not at construction.
     */
    public final Object d;
    public final ParseSQLiteDatabase c;

    public A0(OfflineStore store, Object target, ParseSQLiteDatabase database, int kind) {
        a = kind;
        b = store;
        d = target;
        c = database;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (a) {
            case 0:
                return OfflineStore.J(b, (ParseObject) d, c, task);
            default:
                return OfflineStore.z(b, (LinkedList) d, c, task);
        }
    }
}
