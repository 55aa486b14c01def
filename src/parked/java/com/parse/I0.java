/*
 * Continuation whose kind picks its target: 0 calls OfflineStore.N and any other value calls
 * ParseSQLiteDatabase.c, each with only the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class I0 implements Continuation {
    // Selects the body run by then().
    public final int a;

    public I0(int kind) {
        a = kind;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        if (a != 0) {
            return ParseSQLiteDatabase.c(task);
        }
        return OfflineStore.N(task);
    }
}
