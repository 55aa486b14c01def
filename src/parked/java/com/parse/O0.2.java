/*
 * Binds a store and a ParseObject so that, after the preceding task completes, OfflineStore.i
 * receives both together with that task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class O0 implements Continuation {
    public final OfflineStore a;
    public final ParseObject b;

    public O0(OfflineStore store, ParseObject object) {
        this.a = store;
        this.b = object;
    }

    @Override
    public final Object then(Task task) {
        return OfflineStore.i(this.a, this.b, task);
    }
}
