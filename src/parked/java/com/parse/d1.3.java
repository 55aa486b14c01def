/*
 * Stateless continuation that forwards the finished task to OfflineStore.N and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class d1 implements Continuation {

  @Override
  public final Object then(Task task) {
    return OfflineStore.N(task);
  }
}
