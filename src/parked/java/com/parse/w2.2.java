/*
 * Continuation that passes a stored pinning queue and the task given to then to
 * ParsePinningEventuallyQueue.h and returns that method's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class w2 implements Continuation {
  public final ParsePinningEventuallyQueue a;

  public w2(ParsePinningEventuallyQueue parsePinningEventuallyQueue) {
    this.a = parsePinningEventuallyQueue;
  }

  @Override
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.h(this.a, task);
  }
}
