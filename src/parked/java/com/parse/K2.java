/*
 * Binds a database to a continuation; on completion it forwards that database and the finished
 * task to ParseSQLiteDatabase.b.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class K2 implements Continuation {
    public final ParseSQLiteDatabase a;

    public K2(ParseSQLiteDatabase database) {
        this.a = database;
    }

    @Override
    public final Object then(Task task) {
        return ParseSQLiteDatabase.b(this.a, task);
    }
}
