package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Stateless Bolts continuation that returns CachedCurrentUserController.g applied to the completed
 * task.
 */
public final class UserControllerClearContinuation implements Continuation {
    @Override
    public Object then(Task task) {
        return CachedCurrentUserController.g(task);
    }
}
