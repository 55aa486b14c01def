/*
 * Stateless continuation that passes the task given to then straight to
 * CachedCurrentUserController.k.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class t implements Continuation {
  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.k(task);
  }
}
