/*
 * A Continuation with no state that passes the completed task to CachedCurrentUserController.k and
 * returns that call's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class s implements Continuation {
  @Override // com.parse.boltsinternal.Continuation
  public final Object then(Task task) {
    return CachedCurrentUserController.k(task);
  }
}
