/*
 * Continuation that hands an OfflineStore, a ParseSQLiteDatabase and the task given to then to
 * OfflineStore.C; its return value is this step's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class s0 implements Continuation {
  public final OfflineStore a;
  public final ParseSQLiteDatabase b;

  public s0(OfflineStore offlineStore, ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = offlineStore;
    this.b = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.C(this.a, this.b, task);
  }
}
