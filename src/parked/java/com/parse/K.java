/*
 * Continuation that stores one target whose type depends on kind, and sends it with the finished
 * task to one of four handlers.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class K implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;

    public K(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (a) {
            case 0:
                return NetworkUserController.a((NetworkUserController) b, task);
            case 1:
                // Kind 1 stores a String rather than a controller or queue, and passes it as the
                // first argument.
                return OfflineStore.b0((String) b, task);
            case 2:
                return ParsePinningEventuallyQueue.h((ParsePinningEventuallyQueue) b, task);
            // Kind 3 and up, or any negative kind, treats b as a ParseSQLiteDatabase.
            default:
                return ParseSQLiteDatabase.s((ParseSQLiteDatabase) b, task);
        }
    }
}
