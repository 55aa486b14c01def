/*
 * Continuation that pairs a ParseObject with a store; the constructor used decides which handler
 * then() calls with the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class O implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object c;
    public final ParseObject b;

    /**
     * The OfflineObjectStore form sets kind 0, which routes to OfflineObjectStore.a.
     */
    public O(OfflineObjectStore store, ParseObject object) {
        a = 0;
        c = store;
        b = object;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        int i = a;
        if (i == 0) {
            return OfflineObjectStore.a((OfflineObjectStore) c, b, task);
        }
        return ParseObject.z0((OfflineStore) c, b, task);
    }

    /**
     * The OfflineStore form sets kind 1, which routes to ParseObject.z0 with c cast to
     * OfflineStore.
     */
    public O(OfflineStore store, ParseObject object) {
        a = 1;
        b = object;
        c = store;
    }
}
