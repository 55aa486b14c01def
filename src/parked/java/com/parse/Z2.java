/*
 * Captures one ParseSQLiteDatabase and passes it with the finished task to ParseSQLiteDatabase.v,
 * returning that call's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Z2 implements Continuation {

  public final ParseSQLiteDatabase a;

  public Z2(ParseSQLiteDatabase database) {
    this.a = database;
  }

  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.v(a, task);
  }
}
