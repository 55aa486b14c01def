/*
 * Holds a ParseObject and an OfflineStore, swapped in the fields against the constructor. It calls
 * ParseObject.F0 with the store, the object and the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class b2 implements Continuation {

  public final ParseObject a;
  public final OfflineStore b;

  public b2(OfflineStore store, ParseObject object) {
    this.a = object;
    this.b = store;
  }

  @Override
  public final Object then(Task ignored) {
    return ParseObject.F0(b, a, ignored);
  }
}
