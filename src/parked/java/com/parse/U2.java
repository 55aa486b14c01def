/*
 * Stateless continuation that passes the finished task to ParseSQLiteDatabase.h and returns its
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class U2 implements Continuation {
  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.h(task);
  }
}
