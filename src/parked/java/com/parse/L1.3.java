/*
 * Carries a Capture into a task chain and, on completion, gives it and the finished task to
 * ParseCommandCache.d.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class L1 implements Continuation {
    public final Capture a;

    public L1(Capture capture) {
        this.a = capture;
    }

    @Override
    public final Object then(Task task) {
        return ParseCommandCache.d(this.a, task);
    }
}
