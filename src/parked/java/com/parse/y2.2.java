/*
 * Continuation that passes a pinning queue, a TaskCompletionSource and the task given to then to
 * ParsePinningEventuallyQueue.k, returning its result; the source is only passed on here, never
 * completed.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class y2 implements Continuation {
  public final ParsePinningEventuallyQueue a;
  public final TaskCompletionSource b;

  public y2(ParsePinningEventuallyQueue parsePinningEventuallyQueue,
      TaskCompletionSource taskCompletionSource) {
    this.a = parsePinningEventuallyQueue;
    this.b = taskCompletionSource;
  }

  @Override
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.k(this.a, this.b, task);
  }
}
