/*
 * Holds a ParseUser and a ParseOperationSet, set once in the constructor, and forwards them with
 * the finished Bolts task to a static ParseUser method.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to s1(user, operationSet, task)
public final class UserOperationSetSaveContinuation implements Continuation {
    public final ParseOperationSet operationSet;
    public final ParseUser user;

    public UserOperationSetSaveContinuation(ParseUser parseUser, ParseOperationSet parseOperationSet) {
        this.user = parseUser;
        this.operationSet = parseOperationSet;
    }

    @Override
    public Object then(Task task) {
        // s1's return value becomes this continuation's result without any change.
        return ParseUser.s1(user, operationSet, task);
    }
}
