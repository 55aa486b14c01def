/*
 * Holds a ParseUser and a ParseOperationSet, passing both with the completed Bolts task to
 * ParseUser.n1 and returning its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserOperationSetRevertContinuation implements Continuation {
    public final ParseOperationSet operationSet;
    public final ParseUser user;

    public UserOperationSetRevertContinuation(ParseUser parseUser, ParseOperationSet parseOperationSet) {
        this.user = parseUser;
        this.operationSet = parseOperationSet;
    }

    @Override
    public Object then(Task task) {
        // n1 is static, so the user it works with comes from the stored field rather than from
        // this.
        return ParseUser.n1(user, operationSet, task);
    }
}
