/*
 * Continuation that hands a stored ParseSQLiteDatabase and the task given to then to
 * OfflineStore.U and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class x1 implements Continuation {
  public final ParseSQLiteDatabase a;

  public x1(ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.U(this.a, task);
  }
}
