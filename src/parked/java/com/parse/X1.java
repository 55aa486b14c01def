/*
 * Holds a ParseObject in a and an OfflineStore in b, the reverse of the constructor parameters. It
 * calls ParseObject.X0 with the store first, then the object and the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class X1 implements Continuation {

  public final ParseObject a;
  public final OfflineStore b;

  public X1(OfflineStore store, ParseObject object) {
    this.a = object;
    this.b = store;
  }

  @Override
  public final Object then(Task ignored) {
    return ParseObject.X0(b, a, ignored);
  }
}
