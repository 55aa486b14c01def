/*
 * Continuation that forwards a stored string and ParseSQLiteDatabase, with the task given to then,
 * to OfflineStore.R and returns the result as is.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class q1 implements Continuation {
  public final String a;
  public final ParseSQLiteDatabase b;

  public q1(String string, ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = string;
    this.b = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.R(this.a, this.b, task);
  }
}
