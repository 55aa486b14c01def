/*
 * Holds a ParseObject and an OfflineStore. It calls ParseObject.g1 with the store, the object and
 * the incoming task, which arrives under the parameter name state.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class a2 implements Continuation {

  public final ParseObject a;

  public final OfflineStore b;

  public a2(OfflineStore store, ParseObject object) {
    this.a = object;
    this.b = store;
  }

  @Override
  public final Object then(Task state) {
    return ParseObject.g1(b, a, state);
  }
}
