/*
 * Continuation that passes a CachedCurrentUserController, a ParseUser and the task given to then
 * to the controller's static method e, returning that method's result unchanged.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class s implements Continuation {
  public final CachedCurrentUserController a;
  public final ParseUser b;

  public s(CachedCurrentUserController cachedCurrentUserController,
      ParseUser parseUser) {
    this.a = cachedCurrentUserController;
    this.b = parseUser;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.e(this.a, this.b, task);
  }
}
