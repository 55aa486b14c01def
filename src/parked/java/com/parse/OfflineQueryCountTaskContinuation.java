/*
 * Stateless Bolts continuation that passes the completed task to OfflineQueryLogic$4.a and returns
 * its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineQueryCountTaskContinuation implements Continuation {
    @Override
    public Object then(Task task) {
        return OfflineQueryLogic$4.a(task);
    }
}
