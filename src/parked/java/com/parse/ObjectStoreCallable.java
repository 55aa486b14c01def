/*
 * Database callback that pairs an OfflineStore with one ParseObject; when given a
 * ParseSQLiteDatabase it forwards all three to OfflineStore.callWithObject and returns that
 * result.
 */
package com.parse;

public final class ObjectStoreCallable implements OfflineStore.SQLiteDatabaseCallable {
    public final OfflineStore store;
    public final ParseObject parseObject;

    public ObjectStoreCallable(OfflineStore offlineStore, ParseObject parseObject) {
        this.store = offlineStore;
        this.parseObject = parseObject;
    }

    @Override // com.parse.OfflineStore.SQLiteDatabaseCallable
    public final Object call(ParseSQLiteDatabase parseSQLiteDatabase) {
        return OfflineStore.callWithObject(this.store, this.parseObject, parseSQLiteDatabase);
    }
}
