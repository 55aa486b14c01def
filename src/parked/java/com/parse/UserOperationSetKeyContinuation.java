/*
 * Bundles a ParseUser, a ParseOperationSet and a String key so that all three, with the finished
 * Bolts task, reach a static ParseUser method.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to o1(user, operationSet, key, task)
public final class UserOperationSetKeyContinuation implements Continuation {
    public final String key;
    public final ParseOperationSet operationSet;
    public final ParseUser user;

    public UserOperationSetKeyContinuation(ParseUser parseUser, ParseOperationSet parseOperationSet, String key) {
        this.user = parseUser;
        this.operationSet = parseOperationSet;
        this.key = key;
    }

    @Override
    public Object then(Task task) {
        // The order is user, operation set, key, task, the same as the constructor with the task
        // appended.
        return ParseUser.o1(user, operationSet, key, task);
    }
}
