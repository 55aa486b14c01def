/*
 * Continuation that forwards a ParseObject, a pinning queue, a ParseRESTCommand, the task given to
 * then and a TaskCompletionSource, in that order, to ParsePinningEventuallyQueue.g.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class u2 implements Continuation {
  public final ParsePinningEventuallyQueue a;
  public final ParseRESTCommand b;
  public final ParseObject c;
  public final TaskCompletionSource d;

  public u2(ParseObject parseObject,
      ParsePinningEventuallyQueue parsePinningEventuallyQueue, ParseRESTCommand parseRESTCommand,
      TaskCompletionSource taskCompletionSource) {
    this.a = parsePinningEventuallyQueue;
    this.b = parseRESTCommand;
    this.c = parseObject;
    this.d = taskCompletionSource;
  }

  @Override
  public final Object then(Task task) {
    // The object goes first and the completion source last, after the task, so this order differs
    // from the field order a to d.
    return ParsePinningEventuallyQueue.g(this.c, this.a, this.b, task, this.d);
  }
}
