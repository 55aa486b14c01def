/*
 * Continuation that holds a database, a table name and Android ContentValues, and passes them with
 * the finished task to ParseSQLiteDatabase.p, returning its result.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class J1 implements Continuation {
    public final ParseSQLiteDatabase a;
    public final String b;
    public final ContentValues c;

    public J1(ParseSQLiteDatabase database, String table, ContentValues values) {
        a = database;
        b = table;
        c = values;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return ParseSQLiteDatabase.p(a, b, c, task);
    }
}
