/*
 * A Continuation that keeps an object, a Serializable and a kind code. Kind 0 calls
 * OfflineStore.g0 with a store and the Serializable cast to String. Any other kind calls
 * ParseUser.h1 with a user and the Serializable cast to ParseOperationSet.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.Serializable;

public final class q0 implements Continuation {
    // Selects which call then() makes.
    public final int a;
    public final Object b;
    /**
     * One field serves both cases; only the cast in then() decides which type it is read as.
     */
    public final Serializable c;

    public q0(Object obj, Serializable serializable, int kind) {
        this.a = kind;
        this.b = obj;
        this.c = serializable;
    }

    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 0:
                OfflineStore offlineStore = (OfflineStore) this.b;
                return OfflineStore.g0(offlineStore, (String) this.c, task);
            default:
                return ParseUser.h1((ParseUser) this.b, (ParseOperationSet) this.c, task);
        }
    }
}
