/*
 * Pairs a ParsePinningEventuallyQueue with one EventuallyPin; once the preceding Bolts task
 * completes, both plus that task are handed to ParsePinningEventuallyQueue.p.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningQueuePinPurgeContinuation implements Continuation {

  public final EventuallyPin pin;

  public final ParsePinningEventuallyQueue queue;

  public PinningQueuePinPurgeContinuation(
      ParsePinningEventuallyQueue parsePinningEventuallyQueue, EventuallyPin eventuallyPin) {
    this.queue = parsePinningEventuallyQueue;
    this.pin = eventuallyPin;
  }

  @Override
  public Object then(Task task) {
    // The result of p becomes this continuation's result, so the next step sees exactly what p
    // returns.
    return ParsePinningEventuallyQueue.p(queue, pin, task);
  }
}
