/*
 * Captures a ParseObject with an operation set. After the preceding task, it calls ParseObject.E0
 * with the object, the operations and the task, in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class W1 implements Continuation {

  public final ParseObject a;
  public final ParseOperationSet b;

  public W1(ParseObject object, ParseOperationSet operationSet) {
    this.a = object;
    this.b = operationSet;
  }

  @Override
  public final Object then(Task task) {
    return ParseObject.E0(a, b, task);
  }
}
