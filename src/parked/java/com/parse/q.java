/*
 * A Continuation with one target that chooses its callee by kind: 0 calls
 * CachedCurrentUserController.m, 1 calls OfflineStore.X with a database, and any other value calls
 * ParseRequest.b. Each call gets the target and the completed task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class q implements Continuation {
  public final Object b;
  // Selects which call then() makes.
  public final int a;

  public q(Object obj, int kind) {
    this.a = kind;
    this.b = obj;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return CachedCurrentUserController.m((CachedCurrentUserController) this.b, task);
      case 1:
        return OfflineStore.X((ParseSQLiteDatabase) this.b, task);
      default:
        return ParseRequest.b((ParseRequest) this.b, task);
    }
  }
}
