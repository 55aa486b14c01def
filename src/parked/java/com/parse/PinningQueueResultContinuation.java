/*
 * Keeps a ParsePinningEventuallyQueue so that a static queue method can run with it once the
 * preceding Bolts task completes.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to ParsePinningEventuallyQueue.r(queue, task).
public final class PinningQueueResultContinuation implements Continuation {
  public final ParsePinningEventuallyQueue queue;

  /** Constructor storing the queue instance. */
  public PinningQueueResultContinuation(ParsePinningEventuallyQueue queue) {
    this.queue = queue;
  }

  @Override
  public Object then(Task task) {
    // The antecedent task is forwarded as is, and r's return value is passed back unchanged.
    return ParsePinningEventuallyQueue.r(queue, task);
  }
}
