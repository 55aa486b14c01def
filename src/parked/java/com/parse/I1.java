/*
 * Continuation that binds one database; then() returns ParseSQLiteDatabase.v for that database and
 * the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class I1 implements Continuation {
    public final ParseSQLiteDatabase a;

    public I1(ParseSQLiteDatabase database) {
        a = database;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return ParseSQLiteDatabase.v(a, task);
    }
}
