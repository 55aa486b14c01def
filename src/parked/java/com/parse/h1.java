/*
 * A Continuation that keeps a ParseObject and a ParseObject.State and passes both, with the
 * completed task, to ParseObject.v0.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class h1 implements Continuation {
  public final ParseObject a;
  public final ParseObject.State b;

  public h1(ParseObject parseObject, ParseObject.State state) {
    this.a = parseObject;
    this.b = state;
  }

  @Override
  public final Object then(Task task) {
    return ParseObject.v0(this.a, this.b, task);
  }
}
