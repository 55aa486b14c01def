/*
 * Continuation that passes a stored ParseObject and the task given to then to OfflineStore.g,
 * returning its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class x0 implements Continuation {
  public final ParseObject a;

  public x0(ParseObject parseObject) {
    this.a = parseObject;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.g(this.a, task);
  }
}
