package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Stateless Bolts continuation that returns CachedCurrentUserController.b applied to the finished
 * task.
 */
public final class UserControllerBackgroundContinuation implements Continuation {
    @Override
    public Object then(Task task) {
        return CachedCurrentUserController.b(task);
    }
}
