/*
 * Continuation that passes its stored CachedCurrentUserController and the task given to then to
 * the controller's static method m, returning that result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class r implements Continuation {
  public final CachedCurrentUserController a;

  public r(CachedCurrentUserController cachedCurrentUserController) {
    this.a = cachedCurrentUserController;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.m(this.a, task);
  }
}
