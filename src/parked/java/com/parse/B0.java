/*
 * Continuation with three generic slots whose meaning depends on kind: kind 0 sends the finished
 * task to OfflineStore.l, and every other kind sends it to ParseObject.b1.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;

public final class B0 implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;
    public final Object c;
    /**
     * For kind 0, b, c and d must be an OfflineStore, an ArrayList and a ParseSQLiteDatabase; for
     * other kinds they must be a ParseObject, a ParseOperationSet and a String.
     */
    public final Object d;

    public B0(Object first, Object second, Object third, int kind) {
        a = kind;
        b = first;
        c = second;
        d = third;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        int i = a;
        if (i == 0) {
            return OfflineStore.l((OfflineStore) b, (ArrayList) c, (ParseSQLiteDatabase) d, task);
        }
        return ParseObject.b1((ParseObject) b, (ParseOperationSet) c, (String) d, task);
    }
}
