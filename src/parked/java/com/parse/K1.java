/*
 * Continuation that binds a single database and returns ParseSQLiteDatabase.k applied to it and
 * the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class K1 implements Continuation {
    public final ParseSQLiteDatabase a;

    public K1(ParseSQLiteDatabase database) {
        a = database;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return ParseSQLiteDatabase.k(a, task);
    }
}
