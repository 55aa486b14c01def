/*
 * A SQLiteDatabaseCallable that keeps an OfflineStore, a String, a ParseQuery.State and a
 * ParseUser, then calls OfflineStore.h with them in that order plus the database given to call().
 */
package com.parse;

public final class o0 implements OfflineStore.SQLiteDatabaseCallable {
    public final OfflineStore a;
    public final String b;
    public final ParseUser d;
    public final ParseQuery.State c;

    public o0(OfflineStore offlineStore, String str, ParseQuery.State query, ParseUser parseUser) {
        this.a = offlineStore;
        this.b = str;
        this.c = query;
        this.d = parseUser;
    }

    @Override
    public final Object call(ParseSQLiteDatabase db) {
        // The fields are lettered in a different order from the constructor: c holds the query
        // state and d holds the user.
        return OfflineStore.h(this.a, this.b, this.c, this.d, db);
    }
}
