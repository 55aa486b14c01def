/*
 * Stateless continuation that forwards the finished task to AbstractQueryController.a and returns
 * its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class a implements Continuation {
  @Override
  public final Object then(Task task) {
    return AbstractQueryController.a(task);
  }
}
