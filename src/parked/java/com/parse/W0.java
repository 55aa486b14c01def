/*
 * Binds an OfflineStore and a ParseObject, and calls OfflineStore.m0 with both and the completed
 * task. The task is passed on despite its parameter name.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class W0 implements Continuation {

  public final OfflineStore a;
  public final ParseObject b;

  public W0(OfflineStore store, ParseObject object) {
    this.a = store;
    this.b = object;
  }

  @Override
  public final Object then(Task ignored) {
    return OfflineStore.m0(a, b, ignored);
  }
}
