/*
 * Continuation that forwards a ParseObject, a pinning queue, a ParseRESTCommand, the task given to
 * then and a TaskCompletionSource to ParsePinningEventuallyQueue.b.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class x2 implements Continuation {
  public final ParsePinningEventuallyQueue a;
  public final ParseObject b;
  public final ParseRESTCommand c;
  public final TaskCompletionSource d;

  public x2(ParseObject parseObject,
      ParsePinningEventuallyQueue parsePinningEventuallyQueue, ParseRESTCommand parseRESTCommand,
      TaskCompletionSource taskCompletionSource) {
    this.a = parsePinningEventuallyQueue;
    this.b = parseObject;
    this.c = parseRESTCommand;
    this.d = taskCompletionSource;
  }

  @Override
  public final Object then(Task task) {
    // The object, field b, goes before the queue, field a, and the completion source comes after
    // the task, so keep this order if either signature changes.
    return ParsePinningEventuallyQueue.b(this.b, this.a, this.c, task, this.d);
  }
}
