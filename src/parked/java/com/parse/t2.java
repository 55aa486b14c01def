/*
 * Continuation that hands a task fixed at construction and the task passed to then to
 * ParsePinningEventuallyQueue.e.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class t2 implements Continuation {
  public final Task a;

  public t2(Task task) {
    this.a = task;
  }

  @Override
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.e(this.a, task);
  }
}
