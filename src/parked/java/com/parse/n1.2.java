/*
 * A Continuation that keeps a ParsePinningEventuallyQueue, an EventuallyPin and a String, then
 * passes them with the finished task to ParsePinningEventuallyQueue.j.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class n1 implements Continuation {
  public final ParsePinningEventuallyQueue a;
  public final EventuallyPin b;
  public final String c;

  public n1(ParsePinningEventuallyQueue parsePinningEventuallyQueue, EventuallyPin eventuallyPin, String str) {
    this.a = parsePinningEventuallyQueue;
    this.b = eventuallyPin;
    this.c = str;
  }

  @Override // com.parse.boltsinternal.Continuation
  public final Object then(Task task) {
    EventuallyPin pin = this.b;
    // The callee takes its arguments in the order queue, pin, string, task; the local only names
    // the pin.
    return ParsePinningEventuallyQueue.j(this.a, pin, this.c, task);
  }
}
