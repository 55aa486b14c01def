/*
 * Stateless continuation that forwards the finished task to ParseSQLiteDatabase.u and returns its
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Y2 implements Continuation {
  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.u(task);
  }
}
