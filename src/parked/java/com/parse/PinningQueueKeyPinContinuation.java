/*
 * Holds a ParsePinningEventuallyQueue, an EventuallyPin and a String key, and forwards them with
 * the completed Bolts task to ParsePinningEventuallyQueue.j.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningQueueKeyPinContinuation implements Continuation {

  public final ParsePinningEventuallyQueue queue;

  public final EventuallyPin pin;

  public final String key;

  public PinningQueueKeyPinContinuation(
      ParsePinningEventuallyQueue parsePinningEventuallyQueue,
      EventuallyPin eventuallyPin,
      String key) {
    this.queue = parsePinningEventuallyQueue;
    this.pin = eventuallyPin;
    this.key = key;
  }

  @Override
  public Object then(Task task) {
    // Reading the field into a local first has the same effect as passing this.pin directly to j.
    EventuallyPin eventuallyPin = this.pin;
    return ParsePinningEventuallyQueue.j(this.queue, eventuallyPin, key, task);
  }
}
