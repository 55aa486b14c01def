/*
 * Continuation with three untyped slots and a kind that picks one of four handlers, each of which
 * gets the slots cast to its own types plus the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class F implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;
    public final Object c;
    /**
     * Slot types depend on kind: for 0 they are a controller, a state and a decoder; for 1 a
     * Capture, a matcher and a database; for 2 a Task and two Files; for other kinds a queue, a
     * pin and an operation set.
     */
    public final Object d;

    public F(Object first, Object second, Object third, int kind) {
        a = kind;
        b = first;
        c = second;
        d = third;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (a) {
            case 0:
                return NetworkObjectController.a((NetworkObjectController) b, (ParseObject.State) c, (ParseDecoder) d, task);
            case 1:
                return OfflineStore.e((Capture) b, (OfflineQueryLogic.ConstraintMatcher) c, (ParseSQLiteDatabase) d, task);
            case 2:
                return ParseFileController.c((Task) b, (File) c, (File) d, task);
            // Any kind above 2, or any negative kind, lands here.
            default:
                return ParsePinningEventuallyQueue.l((ParsePinningEventuallyQueue) b, (EventuallyPin) c, (ParseOperationSet) d, task);
        }
    }
}
