/*
 * Continuation that passes a CachedCurrentUserController, a ParseUser and the task given to then
 * to the controller's static method n, and returns that result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class v implements Continuation {
  public final CachedCurrentUserController a;
  public final ParseUser b;

  public v(CachedCurrentUserController cachedCurrentUserController,
      ParseUser parseUser) {
    this.a = cachedCurrentUserController;
    this.b = parseUser;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.n(this.a, this.b, task);
  }
}
