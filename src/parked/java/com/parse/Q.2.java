/*
 * Captures an OfflineObjectStore so OfflineObjectStore.b can run with it and the finished task at
 * this step of a chain.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Q implements Continuation {
    public final OfflineObjectStore a;

    public Q(OfflineObjectStore store) {
        this.a = store;
    }

    @Override
    public final Object then(Task task) {
        return OfflineObjectStore.b(this.a, task);
    }
}
