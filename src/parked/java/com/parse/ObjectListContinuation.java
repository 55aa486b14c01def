/*
 * Stores one List and, when the prior Bolts task finishes, returns the result of OfflineStore.b
 * called with that list and task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ObjectListContinuation implements Continuation {
    public final List list;

    public ObjectListContinuation(List list) {
        this.list = list;
    }

    @Override
    public Object then(Task task) {
        return OfflineStore.b(list, task);
    }
}
