package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Continuation that delegates to
 * {@link ParsePinningEventuallyQueue#o(ParsePinningEventuallyQueue, Task)}.
 */
public final class PinningQueueOperationContinuation implements Continuation {
  public final ParsePinningEventuallyQueue queue;

  /** Constructor storing the queue instance. */
  public PinningQueueOperationContinuation(ParsePinningEventuallyQueue queue) {
    this.queue = queue;
  }

  /**
   * The same queue instance receives every run; only the task argument differs between
   * invocations.
   */
  @Override
  public Object then(Task task) {
    return ParsePinningEventuallyQueue.o(queue, task);
  }
}
