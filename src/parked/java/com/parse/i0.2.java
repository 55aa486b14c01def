/*
 * A SQLiteDatabaseCallable that keeps an OfflineStore and a String, so OfflineStore.d0 can run
 * against whichever database call() is given.
 */
package com.parse;

public final class i0 implements OfflineStore.SQLiteDatabaseCallable {

  public final OfflineStore a;
  public final String b;

  public i0(OfflineStore offlineStore, String state) {
    this.a = offlineStore;
    this.b = state;
  }

  @Override
  public final Object call(ParseSQLiteDatabase db) {
    return OfflineStore.d0(a, b, db);
  }
}
