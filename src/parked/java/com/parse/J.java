/*
 * Continuation that captures nothing beyond kind: 0 sends the finished task to
 * NetworkQueryController.c, and any other value sends it to ParseSQLiteDatabase.u.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class J implements Continuation {
    // Selects the body run by then().
    public final int a;

    public J(int kind) {
        a = kind;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        if (a != 0) {
            return ParseSQLiteDatabase.u(task);
        }
        return NetworkQueryController.c(task);
    }
}
