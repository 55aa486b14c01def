/*
 * Continuation that passes a stored Capture and ParseSQLiteDatabase, plus the task given to then,
 * to OfflineStore.r and returns its result unchanged.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class q0 implements Continuation {
  public final Capture a;
  public final ParseSQLiteDatabase b;

  public q0(Capture capture, ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = capture;
    this.b = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.r(this.a, this.b, task);
  }
}
