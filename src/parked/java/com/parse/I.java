/*
 * Continuation that forwards a query controller, query state, a REST query command and two long
 * values, with the finished task, to NetworkQueryController.b.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class I implements Continuation {
    public final NetworkQueryController a;
    public final ParseQuery.State b;
    public final ParseRESTQueryCommand c;
    public final long d;
    /**
     * Both longs are fixed at construction and passed through in order, d before e.
     */
    public final long e;

    public I(NetworkQueryController controller, ParseQuery.State state, ParseRESTQueryCommand command, long firstTime, long secondTime) {
        a = controller;
        b = state;
        c = command;
        d = firstTime;
        e = secondTime;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return NetworkQueryController.b(a, b, c, d, e, task);
    }
}
