/*
 * Continuation with three untyped slots and a kind that selects one of four handlers across
 * network, query-matching, offline-store and file code, each of which gets the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class H implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public H(Object first, Object second, Object third, int kind) {
        a = kind;
        b = first;
        c = second;
        d = third;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (a) {
            case 0:
                return NetworkObjectController.c((NetworkObjectController) b, (ParseObject.State) c, (ParseDecoder) d, task);
            case 1:
                // Kind 1 expects a matcher, a ParseObject and a database, in that order.
                return OfflineQueryLogic$6.a((OfflineQueryLogic.ConstraintMatcher) b, (ParseObject) c, (ParseSQLiteDatabase) d, task);
            case 2:
                return OfflineStore.o0((OfflineStore) b, (ParseObject) c, (ParseSQLiteDatabase) d, task);
            default:
                // Every kind outside 0 to 2 lands here, so d must be a byte array and b must be a
                // ParseFileController.
                return ParseFileController.b((ParseFileController) b, (ParseFile.State) c, (byte[]) d, task);
        }
    }
}
