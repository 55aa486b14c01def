/*
 * Captures a ParseObject with its operation set. After the task, it calls ParseObject.I0 with the
 * object, the operations and the task, in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class e2 implements Continuation {

  public final ParseObject a;
  public final ParseOperationSet b;

  public e2(ParseObject object, ParseOperationSet operationSet) {
    this.a = object;
    this.b = operationSet;
  }

  @Override
  public final Object then(Task task) {
    return ParseObject.I0(a, b, task);
  }
}
