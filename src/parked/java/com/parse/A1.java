/*
 * Continuation that captures a database, a table name, columns, and a selection with its
 * arguments, and passes them with the finished task to ParseSQLiteDatabase.y.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class A1 implements Continuation {
    public final ParseSQLiteDatabase a;
    public final String b;
    public final String[] c;
    public final String d;
    public final String[] e;

    public A1(ParseSQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs) {
        a = database;
        b = table;
        c = columns;
        d = selection;
        e = selectionArgs;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        // The arrays are stored by reference, so changing them after construction changes what y
        // receives.
        return ParseSQLiteDatabase.y(a, b, c, d, e, task);
    }
}
