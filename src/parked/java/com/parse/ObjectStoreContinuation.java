/*
 * Ties an OfflineStore and a ParseObject to a Bolts continuation, so both reach a static
 * ParseObject method once the prior task completes.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to x0(store, object, task).
public final class ObjectStoreContinuation implements Continuation {
    public final ParseObject object;
    public final OfflineStore store;

    public ObjectStoreContinuation(OfflineStore offlineStore, ParseObject parseObject) {
        this.object = parseObject;
        this.store = offlineStore;
    }

    @Override
    public Object then(Task task) {
        // x0 is declared on ParseObject, not on OfflineStore, even though the store is its first
        // argument.
        return ParseObject.x0(store, object, task);
    }
}
