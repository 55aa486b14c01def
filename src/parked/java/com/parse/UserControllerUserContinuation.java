package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Pairs a CachedCurrentUserController with a ParseUser; when the antecedent Bolts task completes,
 * both plus that task go to CachedCurrentUserController.j.
 */
public final class UserControllerUserContinuation implements Continuation {
    public final CachedCurrentUserController controller;
    public final ParseUser user;

    public UserControllerUserContinuation(CachedCurrentUserController currentUserController, ParseUser parseUser) {
        this.controller = currentUserController;
        this.user = parseUser;
    }

    @Override
    public Object then(Task task) {
        // The user fixed at construction is the one j always receives for this instance.
        return CachedCurrentUserController.j(controller, user, task);
    }
}
