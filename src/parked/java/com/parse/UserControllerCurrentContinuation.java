package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Pairs a CachedCurrentUserController with a boolean flag and forwards both, plus the finished
 * Bolts task, to CachedCurrentUserController.i.
 */
public final class UserControllerCurrentContinuation implements Continuation {
    public final boolean flag;
    public final CachedCurrentUserController controller;

    public UserControllerCurrentContinuation(CachedCurrentUserController currentUserController, boolean flag) {
        this.controller = currentUserController;
        this.flag = flag;
    }

    @Override
    public Object then(Task task) {
        // The controller goes first and the flag second, though the constructor assigns them in
        // that same order.
        return CachedCurrentUserController.i(controller, flag, task);
    }
}
