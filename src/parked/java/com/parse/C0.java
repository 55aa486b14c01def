/*
 * Continuation that binds a Capture, a database and a string array, then forwards them with the
 * finished task to OfflineStore.D and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class C0 implements Continuation {
    public final Capture a;
    public final ParseSQLiteDatabase b;
    public final String[] c;

    public C0(Capture capture, ParseSQLiteDatabase database, String[] values) {
        a = capture;
        b = database;
        c = values;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.D(a, b, c, task);
    }
}
