/*
 * Stateless continuation that forwards the finished task to ParseSQLiteDatabase.o and returns its
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class e3 implements Continuation {
  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.o(task);
  }
}
