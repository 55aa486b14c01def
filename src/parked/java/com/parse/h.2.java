/*
 * A Continuation with one target, whose kind code picks the callee. Kind 0 treats the target as a
 * CachedCurrentInstallationController for its static f. Any other kind treats it as a Task passed
 * to ParsePinningEventuallyQueue.e.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class h implements Continuation {
  // Selects which call then() makes.
  public final int a;
  public final Object b;

  public h(Object obj, int kind) {
    this.a = kind;
    this.b = obj;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return CachedCurrentInstallationController.f((CachedCurrentInstallationController) this.b, task);
      default:
        // Two tasks reach this callee: the one stored as the target and the one this continuation
        // follows.
        return ParsePinningEventuallyQueue.e((Task) this.b, task);
    }
  }
}
