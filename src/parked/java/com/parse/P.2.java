/*
 * Holds an OfflineObjectStore so a task chain can call OfflineObjectStore.d with it and the
 * completed task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class P implements Continuation {

    public final OfflineObjectStore a;

    public P(OfflineObjectStore store) {
        this.a = store;
    }

    @Override
    public final Object then(Task task) {
        return OfflineObjectStore.d(this.a, task);
    }
}
