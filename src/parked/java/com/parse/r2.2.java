/*
 * Continuation that captures a pinning queue, an EventuallyPin, a ParseOperationSet, an int and a
 * ParseObject, then passes all five, followed by the task given to then, to
 * ParsePinningEventuallyQueue.n.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class r2 implements Continuation {
  public final ParsePinningEventuallyQueue a;
  public final EventuallyPin b;
  public final ParseOperationSet c;
  /**
   * Primitive copied at construction, so later changes to the caller's variable do not reach it.
   */
  public final int d;
  public final ParseObject e;

  public r2(ParsePinningEventuallyQueue parsePinningEventuallyQueue,
      EventuallyPin eventuallyPin, ParseOperationSet parseOperationSet, int i,
      ParseObject parseObject) {
    this.a = parsePinningEventuallyQueue;
    this.b = eventuallyPin;
    this.c = parseOperationSet;
    this.d = i;
    this.e = parseObject;
  }

  @Override
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.n(this.a, this.b, this.c, this.d, this.e, task);
  }
}
