/*
 * Stateless continuation that forwards the finished task to ParseSQLiteDatabase.t and returns its
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class W2 implements Continuation {
  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.t(task);
  }
}
