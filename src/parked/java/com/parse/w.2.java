/*
 * Continuation that hands a stored ParseUser and the task given to then to
 * CachedCurrentUserController.h and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class w implements Continuation {
  public final ParseUser a;

  public w(ParseUser parseUser) {
    this.a = parseUser;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentUserController.h(this.a, task);
  }
}
