/*
 * Stateless continuation that forwards the finished task to ParseSQLiteDatabase.m and returns its
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class b3 implements Continuation {
  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.m(task);
  }
}
