/*
 * Holds no fields, so the same instance can be attached to any number of tasks.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Continuation that delegates to OfflineQueryLogic$2.a(task). */
public final class OfflineQueryMatchTaskContinuation implements Continuation {
    @Override
    public Object then(Task task) {
        // The value returned by $2.a is returned unchanged as the continuation's result.
        return OfflineQueryLogic$2.a(task);
    }
}
