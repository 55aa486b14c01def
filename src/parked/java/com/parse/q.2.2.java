/*
 * Continuation that, given a task, passes it with a stored CachedCurrentUserController and boolean
 * flag to the controller's static method c and returns that method's result unchanged.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class q implements Continuation {
  public final CachedCurrentUserController a;
  public final boolean b;

  public q(CachedCurrentUserController cachedCurrentUserController,
      boolean flag) {
    this.a = cachedCurrentUserController;
    this.b = flag;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.c(this.a, this.b, task);
  }
}
