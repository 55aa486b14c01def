/*
 * Continuation binding an OfflineStore to one ParseObject, so that OfflineStore.afterObjectTask
 * receives the store, the object and the task this continuation is chained after.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineObjectContinuation implements Continuation {
    public final OfflineStore store;
    public final ParseObject parseObject;

    public OfflineObjectContinuation(OfflineStore offlineStore, ParseObject parseObject) {
        this.store = offlineStore;
        this.parseObject = parseObject;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.afterObjectTask(this.store, this.parseObject, task);
    }
}
