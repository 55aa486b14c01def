/*
 * Captures one ParseSQLiteDatabase and passes it with the finished task to ParseSQLiteDatabase.s.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class a3 implements Continuation {

  public final ParseSQLiteDatabase a;

  public a3(ParseSQLiteDatabase database) {
    this.a = database;
  }

  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.s(a, task);
  }
}
