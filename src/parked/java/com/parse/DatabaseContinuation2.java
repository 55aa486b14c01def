/*
 * Stateless continuation that forwards the finished task straight to
 * ParseSQLiteDatabase.onDatabaseTask and returns that call's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseContinuation2 implements Continuation {
    public DatabaseContinuation2() {
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return ParseSQLiteDatabase.onDatabaseTask(task);
    }
}
