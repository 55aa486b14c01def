/*
 * A SQLiteDatabaseCallable that keeps an OfflineStore, a String and a List, and holds back
 * OfflineStore.f until call() supplies a database. It keeps the List reference rather than a copy.
 */
package com.parse;

import java.util.List;

public final class n0 implements OfflineStore.SQLiteDatabaseCallable {
    public final OfflineStore a;
    public final String b;
    public final List c;

    public n0(OfflineStore offlineStore, String str, List list) {
        this.a = offlineStore;
        this.b = str;
        this.c = list;
    }

    @Override
    public final Object call(ParseSQLiteDatabase db) {
        return OfflineStore.f(this.a, this.b, this.c, db);
    }
}
