/*
 * Callable run against a database: it calls OfflineStore.a0 with the captured store, the captured
 * object and the database it is given.
 */
package com.parse;

public final class L0 implements OfflineStore.SQLiteDatabaseCallable {
    public final OfflineStore a;
    public final ParseObject b;

    public L0(OfflineStore store, ParseObject object) {
        this.a = store;
        this.b = object;
    }

    @Override
    public final Object call(ParseSQLiteDatabase database) {
        return OfflineStore.a0(this.a, this.b, database);
    }
}
