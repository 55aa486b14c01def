/*
 * Stateless continuation forwarding the finished task to ParseSQLiteDatabase.l and returning
 * whatever that call returns.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class L2 implements Continuation {

    @Override
    public final Object then(Task task) {
        return ParseSQLiteDatabase.l(task);
    }
}
