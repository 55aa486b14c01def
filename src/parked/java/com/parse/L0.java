/*
 * Continuation that captures a string key, a Capture and a database, and hands all three with the
 * finished task to OfflineStore.u, returning its result.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class L0 implements Continuation {
    public final String a;
    public final Capture b;
    public final ParseSQLiteDatabase c;

    public L0(String key, Capture capture, ParseSQLiteDatabase database) {
        a = key;
        b = capture;
        c = database;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.u(a, b, c, task);
    }
}
