/*
 * Binds a ParseObject, a new ParseObject.State and an operation set. On completion it calls
 * ParseObject.D0 with all three and the task, keeping the constructor order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class c2 implements Continuation {

  public final ParseObject a;
  public final ParseObject.State b;
  public final ParseOperationSet c;

  public c2(
      ParseObject object, ParseObject.State newState, ParseOperationSet operations) {
    this.a = object;
    this.b = newState;
    this.c = operations;
  }

  @Override
  public final Object then(Task task) {
    return ParseObject.D0(a, b, c, task);
  }
}
