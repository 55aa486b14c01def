/*
 * A Continuation that keeps a ParsePinningEventuallyQueue and an EventuallyPin, passes both with
 * the completed task to ParsePinningEventuallyQueue.d, and returns whatever that call returns.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class o1 implements Continuation {
  public final ParsePinningEventuallyQueue a;
  public final EventuallyPin b;

  public o1(ParsePinningEventuallyQueue parsePinningEventuallyQueue, EventuallyPin eventuallyPin) {
    this.a = parsePinningEventuallyQueue;
    this.b = eventuallyPin;
  }

  @Override // com.parse.boltsinternal.Continuation
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.d(this.a, this.b, task);
  }
}
