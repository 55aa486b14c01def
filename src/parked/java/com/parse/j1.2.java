/*
 * A Continuation that keeps one object and a kind code. Kind 0 passes the object as a
 * ParseOperationSet to ParseObject.B0. Any other kind passes it as a ParseSQLiteDatabase to
 * ParseSQLiteDatabase.g. Each call also gets the completed task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class j1 implements Continuation {
  public final Object b;
  // Selects which call then() makes.
  public final int a;

  public j1(Object obj, int kind) {
    this.b = obj;
    this.a = kind;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return ParseObject.B0((ParseOperationSet) this.b, task);
      default:
        return ParseSQLiteDatabase.g((ParseSQLiteDatabase) this.b, task);
    }
  }
}
