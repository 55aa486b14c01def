/*
 * Continuation whose kind chooses the handler: kind 0 passes b as a List to OfflineStore.b, and
 * any other kind passes it as a Task to TaskQueue.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class N0 implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;

    public N0(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        if (a != 0) {
            return TaskQueue.a((Task) b, task);
        }
        return OfflineStore.b((List) b, task);
    }
}
