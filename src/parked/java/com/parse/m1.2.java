/*
 * A Continuation that keeps one ParsePinningEventuallyQueue, passes it with the completed task to
 * ParsePinningEventuallyQueue.m and returns that call's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class m1 implements Continuation {
  public final ParsePinningEventuallyQueue a;

  public m1(ParsePinningEventuallyQueue parsePinningEventuallyQueue) {
    this.a = parsePinningEventuallyQueue;
  }

  @Override // com.parse.boltsinternal.Continuation
  public final Object then(Task task) {
    return ParsePinningEventuallyQueue.m(this.a, task);
  }
}
