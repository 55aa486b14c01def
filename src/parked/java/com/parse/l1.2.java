/*
 * A Continuation that keeps a ParsePinningEventuallyQueue, a String and a TaskCompletionSource,
 * and passes them with the finished task to ParsePinningEventuallyQueue.q. The completion source
 * is the same reference its creator holds; it is not copied.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class l1 implements Continuation {
  public final ParsePinningEventuallyQueue a;
  public final String b;
  public final TaskCompletionSource c;

  public l1(ParsePinningEventuallyQueue parsePinningEventuallyQueue, String str, TaskCompletionSource taskCompletionSource) {
    this.a = parsePinningEventuallyQueue;
    this.b = str;
    this.c = taskCompletionSource;
  }

  @Override // com.parse.boltsinternal.Continuation
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.q(this.a, this.b, this.c, task);
  }
}
