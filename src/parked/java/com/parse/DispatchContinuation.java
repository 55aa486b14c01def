/*
 * Continuation that routes the finished task to one of four static handlers chosen by kind,
 * casting the stored target to the type each handler takes.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DispatchContinuation implements Continuation {
    public final int kind;
    public final Object target;

    public DispatchContinuation(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        // Kind 0 goes to the ParseUser handler, 1 to the database, 2 to the encoder; every other
        // value falls to the ParseUser.State handler, and a target of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return CachedCurrentUserController.continueForUser((ParseUser) this.target, task);
            case 1:
                return OfflineStore.continueForDatabase((ParseSQLiteDatabase) this.target, task);
            case 2:
                return OfflineStore.OfflineEncoder.continueEncoding((OfflineStore.OfflineEncoder) this.target, task);
            default:
                return ParseUser.continueWithState((ParseUser.State) this.target, task);
        }
    }
}
