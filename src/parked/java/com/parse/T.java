/*
 * Binds an OfflineObjectStore and a ParseObject. After the preceding task, OfflineObjectStore.a
 * receives the store, the object and that task, in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class T implements Continuation {

  public final OfflineObjectStore a;

  public final ParseObject b;

  public T(OfflineObjectStore store, ParseObject object) {
    this.a = store;
    this.b = object;
  }

  @Override
  public final Object then(Task task) {
    return OfflineObjectStore.a(a, b, task);
  }
}
