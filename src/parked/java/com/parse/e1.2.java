/*
 * Binds an OfflineStore and a ParseObject. When the preceding task completes, OfflineStore.j
 * receives the store, the object and that task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class e1 implements Continuation {

  public final OfflineStore a;

  public final ParseObject b;

  public e1(OfflineStore store, ParseObject object) {
    this.a = store;
    this.b = object;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.j(a, b, task);
  }
}
