/*
 * A Continuation with only a kind code: kind 0 passes the completed task to
 * CachedCurrentUserController.g, and any other kind passes it to ParseSQLiteDatabase.o.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class o implements Continuation {
  // Selects which call then() makes.
  public final int a;

  public o(int kind) {
    this.a = kind;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return CachedCurrentUserController.g(task);
      default:
        return ParseSQLiteDatabase.o(task);
    }
  }
}
