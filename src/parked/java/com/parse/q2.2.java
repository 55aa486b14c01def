/*
 * Continuation that forwards a pinning queue, a string and a TaskCompletionSource, along with the
 * task given to then, to ParsePinningEventuallyQueue.q and returns that method's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class q2 implements Continuation {
  public final ParsePinningEventuallyQueue a;
  public final String b;
  /**
   * Only passed on; this class never sets a result on it.
   */
  public final TaskCompletionSource c;

  public q2(ParsePinningEventuallyQueue parsePinningEventuallyQueue,
      String string, TaskCompletionSource taskCompletionSource) {
    this.a = parsePinningEventuallyQueue;
    this.b = string;
    this.c = taskCompletionSource;
  }

  @Override
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.q(this.a, this.b, this.c, task);
  }
}
