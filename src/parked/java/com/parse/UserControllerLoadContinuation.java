package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Stores one CachedCurrentUserController and, once the preceding Bolts task completes, returns
 * CachedCurrentUserController.a called with that controller and task.
 */
public final class UserControllerLoadContinuation implements Continuation {
    public final CachedCurrentUserController controller;

    public UserControllerLoadContinuation(CachedCurrentUserController currentUserController) {
        this.controller = currentUserController;
    }

    @Override
    public Object then(Task task) {
        // a is static, so the stored controller is passed explicitly as its first argument.
        return CachedCurrentUserController.a(controller, task);
    }
}
