/*
 * Captures a CacheQueryController.CommandDelegate. When its task completes, it calls
 * CacheQueryController.d with that delegate and the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class b implements Continuation {

  public final CacheQueryController.CommandDelegate a;

  public b(CacheQueryController.CommandDelegate delegate) {
    this.a = delegate;
  }

  @Override
  public final Object then(Task task) {
    return CacheQueryController.d(a, task);
  }
}
