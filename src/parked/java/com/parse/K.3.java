/*
 * Captures a query state and its REST command so a task chain can hand both, along with the
 * finished task, to NetworkQueryController.d.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class K implements Continuation {
    public final ParseQuery.State a;
    public final ParseRESTQueryCommand b;

    public K(ParseQuery.State state, ParseRESTQueryCommand command) {
        this.a = state;
        this.b = command;
    }

    @Override
    public final Object then(Task task) {
        return NetworkQueryController.d(this.a, this.b, task);
    }
}
