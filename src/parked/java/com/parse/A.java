/*
 * Bolts continuation that hands the finished task, plus one stored target, to a static handler
 * chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class A implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;

    public A(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        int i = a;
        if (i != 0) {
            // Kind 1 goes to ParseCommandCache.d with b as a Capture; any other nonzero kind, such
            // as 2, goes to TaskQueue.c with b as a Task.
            return i != 1 ? TaskQueue.c((Task) b, task) : ParseCommandCache.d((Capture) b, task);
        }
        return EventuallyPin.h1((List) b, task);
    }
}
