/*
 * Captures one ParseSQLiteDatabase and passes it with the finished task to ParseSQLiteDatabase.w.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class c3 implements Continuation {

  public final ParseSQLiteDatabase a;

  public c3(ParseSQLiteDatabase database) {
    this.a = database;
  }

  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.w(a, task);
  }
}
