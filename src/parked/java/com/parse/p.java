/*
 * A Continuation that keeps a CachedCurrentUserController and a boolean, then passes both with the
 * completed task to CachedCurrentUserController.c. The boolean is fixed at construction.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class p implements Continuation {
  public final CachedCurrentUserController a;
  public final boolean b;

  public p(CachedCurrentUserController cachedCurrentUserController, boolean flag) {
    this.a = cachedCurrentUserController;
    this.b = flag;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.c(this.a, this.b, task);
  }
}
