/*
 * Continuation that forwards an OfflineStore, a ParseObject and the task given to then to
 * OfflineStore.M, whose return value becomes this step's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class r0 implements Continuation {
  public final OfflineStore a;
  public final ParseObject b;

  public r0(OfflineStore offlineStore, ParseObject parseObject) {
    this.a = offlineStore;
    this.b = parseObject;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.M(this.a, this.b, task);
  }
}
