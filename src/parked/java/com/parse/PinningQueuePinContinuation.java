/*
 * Holds a ParsePinningEventuallyQueue, an EventuallyPin and a ParseOperationSet, passing all three
 * plus the finished Bolts task to ParsePinningEventuallyQueue.l.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningQueuePinContinuation implements Continuation {

  public final ParsePinningEventuallyQueue queue;

  public final ParseOperationSet operationSet;

  public final EventuallyPin pin;

  public PinningQueuePinContinuation(
      ParsePinningEventuallyQueue parsePinningEventuallyQueue,
      EventuallyPin eventuallyPin,
      ParseOperationSet parseOperationSet) {
    this.queue = parsePinningEventuallyQueue;
    this.pin = eventuallyPin;
    this.operationSet = parseOperationSet;
  }

  @Override
  public Object then(Task task) {
    // The argument order is queue, pin, operation set, task, matching the constructor; l's result
    // is returned unchanged.
    return ParsePinningEventuallyQueue.l(queue, pin, operationSet, task);
  }
}
