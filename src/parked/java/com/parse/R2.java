/*
 * Stateless continuation that passes the finished task straight to ParseSQLiteDatabase.x and
 * returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class R2 implements Continuation {
  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.x(task);
  }
}
