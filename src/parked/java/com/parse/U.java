/*
 * Holds two ParseObjectStore references, given as the local store and then the current store. On
 * task completion it forwards both and the task to OfflineObjectStore.c in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class U implements Continuation {

  public final ParseObjectStore a;
  public final ParseObjectStore b;

  public U(
      ParseObjectStore localStore, ParseObjectStore currentStore) {
    this.a = localStore;
    this.b = currentStore;
  }

  @Override
  public final Object then(Task ignored) {
    return OfflineObjectStore.c(a, b, ignored);
  }
}
