/*
 * Stateless continuation that forwards the finished task to ParseSQLiteDatabase.d and returns its
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Q2 implements Continuation {

    @Override
    public final Object then(Task task) {
        return ParseSQLiteDatabase.d(task);
    }
}
