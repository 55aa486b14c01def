/*
 * A Continuation that keeps a ConstraintMatcher, a ParseObject and a ParseSQLiteDatabase. When the
 * preceding task completes, it passes them with that task to OfflineQueryLogic$9.a and returns the
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class h0 implements Continuation {
    public final ParseSQLiteDatabase c;
    public final OfflineQueryLogic.ConstraintMatcher a;
    public final ParseObject b;

    public h0(OfflineQueryLogic.ConstraintMatcher constraintMatcher, ParseObject parseObject, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.a = constraintMatcher;
        this.b = parseObject;
        this.c = parseSQLiteDatabase;
    }

    @Override
    public final Object then(Task task) {
        // The callee takes its arguments in the order matcher, object, database, task, which is
        // not the order of the field letters; the local only names the database.
        ParseSQLiteDatabase database = this.c;
        return OfflineQueryLogic$9.a(this.a, this.b, database, task);
    }
}
