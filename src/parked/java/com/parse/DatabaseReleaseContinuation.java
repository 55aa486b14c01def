/*
 * Stateless Bolts continuation that hands the finished task to ParseSQLiteDatabase.n and returns
 * whatever it yields.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseReleaseContinuation implements Continuation
    {
        @Override
        public Object then(Task task) {
            return ParseSQLiteDatabase.n(task);
        }
    }
