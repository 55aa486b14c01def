/*
 * Captures a string given as an object id. Once the task finishes, it passes the string and that
 * task to OfflineStore.b0.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class S0 implements Continuation {

  public final String a;

  public S0(String objectId) {
    this.a = objectId;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.b0(a, task);
  }
}
