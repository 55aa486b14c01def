/*
 * Holds a ParseObject and an OfflineStore, swapped in the fields. It calls ParseObject.C0 with the
 * store, the object and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class d2 implements Continuation {

  public final ParseObject a;
  public final OfflineStore b;

  public d2(OfflineStore store, ParseObject object) {
    this.a = object;
    this.b = store;
  }

  @Override
  public final Object then(Task task) {
    return ParseObject.C0(b, a, task);
  }
}
