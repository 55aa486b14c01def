/*
 * A Continuation with one target. Kind 0 passes the target as an
 * OfflineStore.SQLiteDatabaseCallable to OfflineStore.o, and any other kind passes it as a
 * ParsePinningEventuallyQueue to ParsePinningEventuallyQueue.o, each with the completed task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class s0 implements Continuation {
  public final Object b;
  // Selects which call then() makes.
  public final int a;

  public s0(Object obj, int kind) {
    this.a = kind;
    this.b = obj;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return OfflineStore.o((OfflineStore.SQLiteDatabaseCallable) this.b, task);
      default:
        return ParsePinningEventuallyQueue.o((ParsePinningEventuallyQueue) this.b, task);
    }
  }
}
