/*
 * Stores one ParseUser.State and, when the preceding Bolts task finishes, returns ParseUser.p1
 * called with that state and the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserStateContinuation implements Continuation {
    public final ParseUser.State state;

    public UserStateContinuation(ParseUser.State state) {
        this.state = state;
    }

    @Override
    public Object then(Task task) {
        return ParseUser.p1(state, task);
    }
}
