/*
 * Stateless, so one instance may be attached to any number of tasks.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to TaskQueue.b(task).
public final class TaskQueueContinuation implements Continuation {
    @Override
    public Object then(Task task) {
        return TaskQueue.b(task);
    }
}
