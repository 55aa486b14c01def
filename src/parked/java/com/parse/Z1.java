/*
 * Holds a ParseObject in a and an OfflineStore in b, swapped against the constructor. It calls
 * ParseObject.d1 with the store, the object and the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Z1 implements Continuation {

  public final ParseObject a;
  public final OfflineStore b;

  public Z1(OfflineStore store, ParseObject object) {
    this.a = object;
    this.b = store;
  }

  @Override
  public final Object then(Task ignored) {
    return ParseObject.d1(b, a, ignored);
  }
}
