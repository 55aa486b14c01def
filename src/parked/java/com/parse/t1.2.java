/*
 * Continuation that passes a stored string and ParseSQLiteDatabase, with the task given to then,
 * to OfflineStore.l0 and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class t1 implements Continuation {
  public final String a;
  public final ParseSQLiteDatabase b;

  public t1(String string, ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = string;
    this.b = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.l0(this.a, this.b, task);
  }
}
