/*
 * Continuation that carries a flag, a TaskCompletionSource and a ParseCallback2, all passed with
 * the finished task to ParseTaskUtils.b, whose result becomes the continuation's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class N1 implements Continuation {
    public final boolean a;
    public final TaskCompletionSource b;
    public final ParseCallback2 c;

    public N1(boolean flag, TaskCompletionSource source, ParseCallback2 callback) {
        a = flag;
        b = source;
        c = callback;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return ParseTaskUtils.b(a, b, c, task);
    }
}
