/*
 * Continuation with two untyped slots read by kind: kind 0 forwards an OfflineStore and a
 * ParseObject to continueForObject, any other kind forwards a String key and a database to
 * continueForKey.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class StoreKeyContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public StoreKeyContinuation(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return OfflineStore.continueForObject((OfflineStore) this.first, (ParseObject) this.second, task);
            default:
                // Here first holds the key and second the database, unlike kind 0 where first is
                // the store.
                return OfflineStore.continueForKey((String) this.first, (ParseSQLiteDatabase) this.second, task);
        }
    }
}
