/*
 * A Continuation whose two constructors each fix its kind. The first sets kind 0 and keeps a Task,
 * an int, a ParseObject and a ParseOperationSet for ParsePinningEventuallyQueue.i. The second sets
 * kind 1 and keeps a database, a String, ContentValues and an int for ParseSQLiteDatabase.r.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class r1 implements Continuation {

    // Selects which call then() makes.
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    /**
     * Holds the int given to either constructor, passed to the callee unchanged.
     */
    public final int b;

    public r1(Task task, int code, ParseObject parseObject, ParseOperationSet parseOperationSet) {
        this.a = 0;
        this.c = task;
        this.b = code;
        this.d = parseObject;
        this.e = parseOperationSet;
    }

    /**
     * Here fields c, d and e hold different types than in the first constructor, so the casts in
     * then() are right only because this constructor also sets the kind.
     */
    public r1(ParseSQLiteDatabase target, String name, ContentValues values, int code) {
        this.a = 1;
        this.c = target;
        this.d = name;
        this.e = values;
        this.b = code;
    }

    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 0:
                // Two tasks reach this callee: the one stored in c and the one this continuation
                // follows.
                return ParsePinningEventuallyQueue.i((Task) this.c, this.b, (ParseObject) this.d, (ParseOperationSet) this.e, task);
            default:
                return ParseSQLiteDatabase.r((ParseSQLiteDatabase) this.c, (String) this.d, (ContentValues) this.e, this.b, task);
        }
    }
}
