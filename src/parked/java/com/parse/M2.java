/*
 * Saves the arguments of a table read (table, columns, selection and selection arguments) so they
 * can reach ParseSQLiteDatabase.y together with the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class M2 implements Continuation {
    public final ParseSQLiteDatabase a;
    public final String b;
    public final String[] c;
    public final String d;
    public final String[] e;

    /**
     * The five values land in fields a through e and are passed to y in this same order, so
     * reordering either side silently mixes up arguments.
     */
    public M2(ParseSQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs) {
        this.a = database;
        this.b = table;
        this.c = columns;
        this.d = selection;
        this.e = selectionArgs;
    }

    @Override
    public final Object then(Task task) {
        return ParseSQLiteDatabase.y(this.a, this.b, this.c, this.d, this.e, task);
    }
}
