/*
 * A Continuation that keeps a ParseSQLiteDatabase and a kind code. Kind 0 calls OfflineStore.q,
 * and any other kind calls ParseSQLiteDatabase.b, each with the database and the completed task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class p0 implements Continuation {

    // Selects which call then() makes.
    public final int a;

    public p0(ParseSQLiteDatabase database, int kind) {
        this.a = kind;
        this.b = database;
    }

    /**
     * This field is declared after the constructor but is still a final field that the constructor
     * assigns.
     */
    public final ParseSQLiteDatabase b;

    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 0:
                return OfflineStore.q(this.b, task);
            default:
                return ParseSQLiteDatabase.b(this.b, task);
        }
    }
}
