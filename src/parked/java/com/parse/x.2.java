/*
 * Continuation that hands a CachedCurrentUserController, a ParseUser and the task given to then to
 * the controller's static method f, returning its result unchanged.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class x implements Continuation {
  public final CachedCurrentUserController a;
  public final ParseUser b;

  public x(CachedCurrentUserController cachedCurrentUserController,
      ParseUser parseUser) {
    this.a = cachedCurrentUserController;
    this.b = parseUser;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.f(this.a, this.b, task);
  }
}
