/*
 * A Continuation that keeps a ParseObject, a ParseObject.State and a ParseOperationSet, then
 * passes all three with the finished task to ParseObject.x0 and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class i1 implements Continuation {
  public final ParseObject a;
  public final ParseObject.State b;
  public final ParseOperationSet c;

  public i1(ParseObject parseObject, ParseObject.State state, ParseOperationSet set) {
    this.a = parseObject;
    this.b = state;
    this.c = set;
  }

  @Override
  public final Object then(Task task) {
    return ParseObject.x0(this.a, this.b, this.c, task);
  }
}
