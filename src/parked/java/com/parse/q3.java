/*
 * Continuation that pairs a task fixed at construction with the task given to then, passing both
 * to TaskQueue.c.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class q3 implements Continuation {
  public final Task a;

  public q3(Task task) {
    this.a = task;
  }

  @Override
  public final Object then(Task task) {
    return TaskQueue.c(this.a, task);
  }
}
