/*
 * Continuation that routes the finished task, with an owner and a ParseObject, to one of three
 * handlers chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class D0 implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final ParseObject b;
    public final Object c;

    /**
     * The two-argument form always sets kind 1, so then() calls ParseObject.X0 with the store.
     */
    public D0(OfflineStore store, ParseObject object) {
        a = 1;
        b = object;
        c = store;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        int i = a;
        if (i == 0) {
            return OfflineStore.W((OfflineStore) c, b, task);
        }
        // Any kind other than 0 or 1, for example 2, treats c as a CachedCurrentUserController and
        // b as a ParseUser.
        if (i != 1) {
            return CachedCurrentUserController.j((CachedCurrentUserController) c, (ParseUser) b, task);
        }
        return ParseObject.X0((OfflineStore) c, b, task);
    }

    public D0(Object owner, ParseObject object, int kind) {
        a = kind;
        c = owner;
        b = object;
    }
}
