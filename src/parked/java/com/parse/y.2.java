/*
 * Continuation that passes a CachedCurrentUserController, a boolean flag and the task given to
 * then to the controller's static method l, returning that result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class y implements Continuation {
  public final CachedCurrentUserController a;
  public final boolean b;

  public y(CachedCurrentUserController cachedCurrentUserController,
      boolean flag) {
    this.a = cachedCurrentUserController;
    this.b = flag;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.l(this.a, this.b, task);
  }
}
