/*
 * Stateless continuation that passes the finished task straight to ParseSQLiteDatabase.q and
 * returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class B1 implements Continuation {
    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return ParseSQLiteDatabase.q(task);
    }
}
