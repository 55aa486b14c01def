/*
 * Binds a Capture, a ConstraintMatcher and a ParseSQLiteDatabase to a Bolts continuation, so that
 * OfflineStore.e receives all three together with the task that has just finished.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CaptureConstraintMatcherContinuation implements Continuation {
    public final Capture capture;
    public final OfflineQueryLogic.ConstraintMatcher matcher;
    public final ParseSQLiteDatabase database;

    public CaptureConstraintMatcherContinuation(Capture capture, OfflineQueryLogic.ConstraintMatcher matcher, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.capture = capture;
        this.matcher = matcher;
        this.database = parseSQLiteDatabase;
    }

    @Override
    public Object then(Task task) {
        // Whatever OfflineStore.e returns is handed back unchanged as this continuation's result,
        // so it decides what the next step in the chain sees.
        return OfflineStore.e(capture, matcher, database, task);
    }
}
