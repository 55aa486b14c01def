/*
 * Continuation that passes an OfflineStore.SQLiteDatabaseCallable, a ParseSQLiteDatabase and the
 * task given to then to OfflineStore.v; unlike v0, it also carries a database.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class w0 implements Continuation {
  public final OfflineStore.SQLiteDatabaseCallable a;
  public final ParseSQLiteDatabase b;

  public w0(OfflineStore.SQLiteDatabaseCallable callable,
      ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = callable;
    this.b = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.v(this.a, this.b, task);
  }
}
