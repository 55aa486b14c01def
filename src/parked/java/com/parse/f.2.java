/*
 * A Continuation with one target, whose kind code picks the callee. Kind 0 passes the target as a
 * CachedCurrentInstallationController to its static e. Any other kind passes it as a
 * ParseSQLiteDatabase to OfflineStore.s.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class f implements Continuation {
  // Selects which call then() makes.
  public final int a;
  public final Object b;

  public f(Object obj, int kind) {
    this.a = kind;
    this.b = obj;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return CachedCurrentInstallationController.e((CachedCurrentInstallationController) this.b, task);
      // Every nonzero kind lands here, so a kind that does not match the target shows up as a
      // ClassCastException.
      default:
        return OfflineStore.s((ParseSQLiteDatabase) this.b, task);
    }
  }
}
