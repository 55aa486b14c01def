/*
 * Continuation that hands a stored ParseSQLiteDatabase and the task given to then to
 * OfflineStore.A and returns what it gives.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class r1 implements Continuation {
  public final ParseSQLiteDatabase a;

  public r1(ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.A(this.a, task);
  }
}
