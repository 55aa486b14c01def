/*
 * Stateless continuation that passes the task given to then to EventuallyPin.p1 and returns its
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class z implements Continuation {
  @Override
  public final Object then(Task task) {
    return EventuallyPin.p1(task);
  }
}
