/*
 * Database callable that, when invoked with a ParseSQLiteDatabase, forwards a stored OfflineStore,
 * string and List together with that database to OfflineStore.f.
 */
package com.parse;

import java.util.List;

public final class z0 implements OfflineStore.SQLiteDatabaseCallable {
  public final OfflineStore a;
  public final String b;
  public final List c;

  public z0(OfflineStore offlineStore, String string, List list) {
    this.a = offlineStore;
    this.b = string;
    this.c = list;
  }

  @Override
  public final Object call(ParseSQLiteDatabase parseSQLiteDatabase) {
    return OfflineStore.f(this.a, this.b, this.c, parseSQLiteDatabase);
  }
}
