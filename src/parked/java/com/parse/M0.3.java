/*
 * Captures a database so the next step of a task chain can pass it and the finished task to
 * OfflineStore.s.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class M0 implements Continuation {
    public final ParseSQLiteDatabase a;

    public M0(ParseSQLiteDatabase database) {
        this.a = database;
    }

    @Override
    public final Object then(Task task) {
        return OfflineStore.s(this.a, task);
    }
}
