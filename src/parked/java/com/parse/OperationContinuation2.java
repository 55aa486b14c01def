/*
 * Continuation with three routes chosen by kind: storing a user through a
 * CachedCurrentUserController, an object task on an OfflineStore, or applying a ParseOperationSet
 * to a ParseUser.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OperationContinuation2 implements Continuation {
    public final int kind;
    public final Object target;
    public final ParseObject object;

    public OperationContinuation2(Object obj, ParseObject parseObject, int i) {
        this.kind = i;
        this.target = obj;
        this.object = parseObject;
    }

    /**
     * This constructor fixes kind 2 and, unlike the other, stores the user in object and the
     * operation set in target.
     */
    public OperationContinuation2(ParseUser parseUser, ParseOperationSet parseOperationSet) {
        this.kind = 2;
        this.object = parseUser;
        this.target = parseOperationSet;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return CachedCurrentUserController.continueStoringUser((CachedCurrentUserController) this.target, (ParseUser) this.object, task);
            case 1:
                return OfflineStore.onObjectTask((OfflineStore) this.target, this.object, task);
            // Any kind other than 0 or 1 takes this route, which expects object to be a ParseUser
            // and target a ParseOperationSet.
            default:
                return ParseUser.afterOperations((ParseUser) this.object, (ParseOperationSet) this.target, task);
        }
    }
}
