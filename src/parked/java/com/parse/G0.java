/*
 * Continuation that captures a store, query logic, query state, a user, a database and a results
 * list, and hands them all with the finished task to OfflineStore.H.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;

public final class G0 implements Continuation {
    public final OfflineStore a;
    public final OfflineQueryLogic b;
    public final ParseQuery.State c;
    public final ParseUser d;
    public final ParseSQLiteDatabase e;
    /**
     * The list is held by reference, so changes made to it elsewhere are shared.
     */
    public final ArrayList f;

    public G0(OfflineStore store, OfflineQueryLogic queryLogic, ParseQuery.State state, ParseUser user, ParseSQLiteDatabase database, ArrayList results) {
        a = store;
        b = queryLogic;
        c = state;
        d = user;
        e = database;
        f = results;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.H(a, b, c, d, e, f, task);
    }
}
