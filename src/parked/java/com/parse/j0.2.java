/*
 * A Continuation that picks one of three static callees by kind. Kind 0 calls OfflineStore.r with
 * a Capture and a database. Kind 1 calls OfflineStore.T with the store and a LinkedList. Any other
 * kind calls ParseObject.y0 with an object and a ParseOperationSet.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.LinkedList;

public final class j0 implements Continuation {
    // Selects which call then() makes.
    public final int a;
    public final Object b;
    public final Object c;

    public j0(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 0:
                return OfflineStore.r((Capture) this.b, (ParseSQLiteDatabase) this.c, task);
            case 1:
                OfflineStore offlineStore = (OfflineStore) this.b;
                // The LinkedList is the same reference given at construction, so changes made to
                // it elsewhere before the task completes are seen here.
                return OfflineStore.T(offlineStore, (LinkedList) this.c, task);
            default:
                return ParseObject.y0((ParseObject) this.b, (ParseOperationSet) this.c, task);
        }
    }
}
