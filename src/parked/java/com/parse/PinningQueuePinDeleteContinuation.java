/*
 * Pairs a ParsePinningEventuallyQueue with one EventuallyPin; when the antecedent Bolts task
 * completes, both go with it to ParsePinningEventuallyQueue.d.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningQueuePinDeleteContinuation implements Continuation {

  public final EventuallyPin pin;

  public final ParsePinningEventuallyQueue queue;

  public PinningQueuePinDeleteContinuation(
      ParsePinningEventuallyQueue parsePinningEventuallyQueue, EventuallyPin eventuallyPin) {
    this.queue = parsePinningEventuallyQueue;
    this.pin = eventuallyPin;
  }

  @Override
  public Object then(Task task) {
    // d receives the queue first, even though the pin field is declared first in this class.
    return ParsePinningEventuallyQueue.d(queue, pin, task);
  }
}
