/*
 * A Continuation with two stored values and a kind code. Kind 0 passes them as a
 * ParsePinningEventuallyQueue and an EventuallyPin to ParsePinningEventuallyQueue.p. Any other
 * kind passes them as a ParseSQLiteDatabase and an Android SQLiteOpenHelper to
 * ParseSQLiteDatabase.z.
 */
package com.parse;

import android.database.sqlite.SQLiteOpenHelper;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class p1 implements Continuation {
    // Selects which call then() makes.
    public final int a;
    public final Object b;
    public final Object c;

    public p1(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final Object then(Task task) {
        // A kind paired with the wrong values fails at the cast when the task completes, not at
        // construction.
        switch (this.a) {
            case 0:
                return ParsePinningEventuallyQueue.p((ParsePinningEventuallyQueue) this.b, (EventuallyPin) this.c, task);
            default:
                return ParseSQLiteDatabase.z((ParseSQLiteDatabase) this.b, (SQLiteOpenHelper) this.c, task);
        }
    }
}
