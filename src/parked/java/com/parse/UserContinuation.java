/*
 * Continuation whose two constructors each fix kind: one pairs a CachedCurrentUserController with
 * a user, the other a user with a ParseOperationSet, and then dispatches to the matching static
 * handler.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserContinuation implements Continuation {
    public final int kind;
    public final Object target;
    public final ParseUser user;

    public UserContinuation(CachedCurrentUserController cachedCurrentUserController, ParseUser parseUser) {
        this.kind = 0;
        this.target = cachedCurrentUserController;
        this.user = parseUser;
    }

    /**
     * Sets kind 1, so then reaches the default branch and casts target back to ParseOperationSet.
     */
    public UserContinuation(ParseUser parseUser, ParseOperationSet parseOperationSet) {
        this.kind = 1;
        this.user = parseUser;
        this.target = parseOperationSet;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return CachedCurrentUserController.continueWithUser((CachedCurrentUserController) this.target, this.user, task);
            default:
                return ParseUser.continueWithOperations(this.user, (ParseOperationSet) this.target, task);
        }
    }
}
