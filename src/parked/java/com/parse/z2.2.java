/*
 * Continuation that hands a stored pinning queue and the task given to then to
 * ParsePinningEventuallyQueue.a and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class z2 implements Continuation {
  public final ParsePinningEventuallyQueue a;

  public z2(ParsePinningEventuallyQueue parsePinningEventuallyQueue) {
    this.a = parsePinningEventuallyQueue;
  }

  @Override
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.a(this.a, task);
  }
}
