/*
 * Implements OfflineStore.SQLiteDatabaseCallable by binding a store and a key, so whichever
 * database the caller supplies is passed with them to OfflineStore.d0.
 */
package com.parse;

public final class OfflineStoreKeyCallable implements OfflineStore.SQLiteDatabaseCallable {

  public final String key;
  public final OfflineStore store;

  public OfflineStoreKeyCallable(OfflineStore offlineStore, String key) {
    this.store = offlineStore;
    this.key = key;
  }

  @Override
  public Object call(ParseSQLiteDatabase database) {
    // Unlike the continuations, no Task is involved; the database comes from the caller.
    return OfflineStore.d0(store, key, database);
  }
}
