/*
 * Continuation that binds a store, a Capture, a ParseObject and a database, which OfflineStore.i0
 * receives with the finished task; the Capture is shared by reference with whoever created it.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class J0 implements Continuation {
    public final OfflineStore a;
    public final Capture b;
    public final ParseObject c;
    public final ParseSQLiteDatabase d;

    public J0(OfflineStore store, Capture capture, ParseObject object, ParseSQLiteDatabase database) {
        a = store;
        b = capture;
        c = object;
        d = database;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return OfflineStore.i0(a, b, c, d, task);
    }
}
