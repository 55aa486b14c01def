/*
 * Continuation that stores a task, an int, a ParseObject and a ParseOperationSet and passes them
 * in that order, then the task given to then, to ParsePinningEventuallyQueue.i.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class s2 implements Continuation {
  /**
   * Set at construction; distinct from the task argument that then receives.
   */
  public final Task a;
  public final int b;
  public final ParseObject c;
  public final ParseOperationSet d;

  public s2(Task task, int i, ParseObject parseObject,
      ParseOperationSet parseOperationSet) {
    this.a = task;
    this.b = i;
    this.c = parseObject;
    this.d = parseOperationSet;
  }

  @Override
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.i(this.a, this.b, this.c, this.d, task);
  }
}
