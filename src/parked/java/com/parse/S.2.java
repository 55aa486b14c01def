/*
 * Holds one task captured at construction. When run, it passes that task and the incoming task to
 * OfflineObjectStore.e. The incoming task is still forwarded despite its parameter name.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class S implements Continuation {

  public final Task a;

  public S(Task task) {
    this.a = task;
  }

  @Override
  public final Object then(Task ignored) {
    return OfflineObjectStore.e(a, ignored);
  }
}
