/*
 * Continuation that binds a boolean chosen at construction to a CachedCurrentUserController, so
 * the controller's static continueWithFlag receives the flag along with whichever task this
 * follows.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserFlagContinuation implements Continuation {
    public final CachedCurrentUserController controller;
    public final boolean flag;

    public CurrentUserFlagContinuation(CachedCurrentUserController cachedCurrentUserController, boolean z) {
        this.controller = cachedCurrentUserController;
        this.flag = z;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return CachedCurrentUserController.continueWithFlag(this.controller, this.flag, task);
    }
}
