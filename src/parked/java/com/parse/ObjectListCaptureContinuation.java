/*
 * Holds a List and a Capture so that, after the preceding Bolts task completes, OfflineStore.c0
 * receives both plus that task.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ObjectListCaptureContinuation implements Continuation {
    public final Capture capture;
    public final List list;

    public ObjectListCaptureContinuation(List list, Capture capture) {
        this.list = list;
        this.capture = capture;
    }

    @Override
    public Object then(Task task) {
        // The list precedes the capture, matching both the constructor's order and c0's parameter
        // order.
        return OfflineStore.c0(list, capture, task);
    }
}
