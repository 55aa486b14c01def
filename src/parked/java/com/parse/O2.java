/*
 * Stateless continuation passing the finished task to ParseSQLiteDatabase.q and returning what
 * that call returns.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class O2 implements Continuation {

    @Override
    public final Object then(Task task) {
        return ParseSQLiteDatabase.q(task);
    }
}
