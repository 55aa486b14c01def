/*
 * Continuation that forwards a CachedCurrentUserController, a task captured at construction and
 * the task passed to then to the controller's static method d.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class u implements Continuation {
  public final CachedCurrentUserController a;
  /**
   * Separate from the task that then receives; both reach method d.
   */
  public final Task b;

  public u(CachedCurrentUserController cachedCurrentUserController, Task task) {
    this.a = cachedCurrentUserController;
    this.b = task;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.d(this.a, this.b, task);
  }
}
