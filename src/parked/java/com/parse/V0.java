/*
 * Binds an OfflineStore and a ParseObject. When the preceding task completes, OfflineStore.W
 * receives the store, the object and the task, in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class V0 implements Continuation {

  public final OfflineStore a;

  public final ParseObject b;

  public V0(OfflineStore store, ParseObject object) {
    this.a = store;
    this.b = object;
  }

  @Override
  public final Object then(Task captureTask) {
    return OfflineStore.W(a, b, captureTask);
  }
}
