/*
 * Continuation that remembers a CachedCurrentUserController and an earlier task, then hands both,
 * with the newly finished task, to CachedCurrentUserController.continueAfterTask.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserContinuation2 implements Continuation {
    public final CachedCurrentUserController controller;
    public final Task previousTask;

    public CurrentUserContinuation2(CachedCurrentUserController cachedCurrentUserController, Task task) {
        this.controller = cachedCurrentUserController;
        this.previousTask = task;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        // Two tasks reach the handler: previousTask, fixed at construction, and task, the one this
        // continuation follows.
        return CachedCurrentUserController.continueAfterTask(this.controller, this.previousTask, task);
    }
}
