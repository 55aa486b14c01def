/*
 * Continuation whose kind sets the meaning of b: kind 0 treats it as a Task for
 * OfflineObjectStore.e, and any other kind treats it as a database for OfflineStore.E.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class N implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;

    public N(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        if (a != 0) {
            return OfflineStore.E((ParseSQLiteDatabase) b, task);
        }
        return OfflineObjectStore.e((Task) b, task);
    }
}
