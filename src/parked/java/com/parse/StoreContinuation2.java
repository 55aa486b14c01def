/*
 * Continuation holding an owner and an argument whose types depend on kind: kind 0 treats them as
 * an OfflineStore and a database, any other kind as a pinning queue and a String id.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class StoreContinuation2 implements Continuation {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public StoreContinuation2(int i, Object owner, Object argument) {
        this.kind = i;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return OfflineStore.continueWithDatabase((OfflineStore) this.owner, (ParseSQLiteDatabase) this.argument, task);
            // This branch catches every non-zero kind; an owner or argument of the wrong type
            // throws ClassCastException.
            default:
                return ParsePinningEventuallyQueue.continueForId((ParsePinningEventuallyQueue) this.owner, (String) this.argument, task);
        }
    }
}
