/*
 * Captures a ParseObject and a ParseObject.State, and passes both with the finished task to
 * ParseObject.B0.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Y1 implements Continuation {

  public final ParseObject a;
  public final ParseObject.State b;

  public Y1(ParseObject object, ParseObject.State state) {
    this.a = object;
    this.b = state;
  }

  @Override
  public final Object then(Task task) {
    return ParseObject.B0(a, b, task);
  }
}
