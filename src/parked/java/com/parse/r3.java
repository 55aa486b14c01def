/*
 * Continuation that gives a task fixed at construction and the task passed to then to TaskQueue.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class r3 implements Continuation {
  public final Task a;

  public r3(Task task) {
    this.a = task;
  }

  @Override
  public final Object then(Task task) {
    return TaskQueue.a(this.a, task);
  }
}
