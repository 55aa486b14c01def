/*
 * Holds a boolean, a TaskCompletionSource and a ParseCallback2 until the preceding Bolts task
 * finishes, then passes all three plus that task to a ParseTaskUtils helper.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

// Delegates to ParseTaskUtils.b(success, source, callback, task)
public final class TaskCompletionCallbackContinuation implements Continuation {
    public final ParseCallback2 callback;
    /**
     * A Bolts TaskCompletionSource is the handle through which a task's outcome can be set from
     * outside; this reference is passed to b unchanged.
     */
    public final TaskCompletionSource source;
    public final boolean success;

    public TaskCompletionCallbackContinuation(boolean success, TaskCompletionSource taskCompletionSource, ParseCallback2 parseCallback2) {
        this.success = success;
        this.source = taskCompletionSource;
        this.callback = parseCallback2;
    }

    @Override
    public Object then(Task task) {
        // The boolean goes first, then the source, the callback and the task, matching the
        // constructor's order.
        return ParseTaskUtils.b(success, source, callback, task);
    }
}
