/*
 * Continuation that forwards an OfflineStore, a ParseObject and a ParseSQLiteDatabase, followed by
 * the task given to then, to OfflineStore.t, whose return value becomes this step's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class z1 implements Continuation {
  public final OfflineStore a;
  public final ParseObject b;
  public final ParseSQLiteDatabase c;

  public z1(OfflineStore offlineStore, ParseObject parseObject,
      ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = offlineStore;
    this.b = parseObject;
    this.c = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.t(this.a, this.b, this.c, task);
  }
}
