/*
 * Continuation that hands a stored ParseSQLiteDatabase and the task given to then to
 * OfflineStore.E and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class y1 implements Continuation {
  public final ParseSQLiteDatabase a;

  public y1(ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.E(this.a, task);
  }
}
