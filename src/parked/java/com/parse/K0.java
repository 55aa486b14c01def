/*
 * Continuation with three untyped slots that sends the finished task to OfflineStore.c for kind 0,
 * or to ParseUser.i1 for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class K0 implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public K0(Object first, Object second, Object third, int kind) {
        a = kind;
        b = first;
        c = second;
        d = third;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        if (a != 0) {
            // Nonzero kinds need a ParseUser, a ParseOperationSet and a String in b, c and d.
            return ParseUser.i1((ParseUser) b, (ParseOperationSet) c, (String) d, task);
        }
        return OfflineStore.c((OfflineStore) b, (ParseObject) c, (ParseSQLiteDatabase) d, task);
    }
}
