/*
 * Captures one ParseObject. After the task completes, it hands the object and that task to
 * OfflineObjectStore.f.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class V implements Continuation {

  public final ParseObject a;

  public V(ParseObject object) {
    this.a = object;
  }

  @Override
  public final Object then(Task task) {
    return OfflineObjectStore.f(a, task);
  }
}
