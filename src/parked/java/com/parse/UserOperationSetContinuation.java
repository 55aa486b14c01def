/*
 * Holds a ParseUser and a ParseOperationSet; after the prior Bolts task completes, returns
 * ParseUser.D1 applied to them and that task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserOperationSetContinuation implements Continuation {
    public final ParseOperationSet operationSet;
    public final ParseUser user;

    public UserOperationSetContinuation(ParseUser parseUser, ParseOperationSet parseOperationSet) {
        this.user = parseUser;
        this.operationSet = parseOperationSet;
    }

    @Override
    public Object then(Task task) {
        // The user comes first and the operation set second, matching the constructor's parameter
        // order.
        return ParseUser.D1(user, operationSet, task);
    }
}
