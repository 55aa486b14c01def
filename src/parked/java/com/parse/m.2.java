/*
 * A Continuation with only a kind code: kind 0 passes the completed task to
 * CachedCurrentUserController.b, and any other kind passes it to ParseSQLiteDatabase.m.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class m implements Continuation {
  // Selects which call then() makes.
  public final int a;

  public m(int kind) {
    this.a = kind;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return CachedCurrentUserController.b(task);
      default:
        return ParseSQLiteDatabase.m(task);
    }
  }
}
