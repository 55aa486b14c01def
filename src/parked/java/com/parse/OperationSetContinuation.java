/*
 * Holds one ParseOperationSet and, when the preceding Bolts task finishes, returns ParseObject.H0
 * called with that set and the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OperationSetContinuation implements Continuation {
  public final ParseOperationSet operationSet;

  public OperationSetContinuation(ParseOperationSet parseOperationSet) {
    this.operationSet = parseOperationSet;
  }

  @Override
  public Object then(Task task) {
    return ParseObject.H0(operationSet, task);
  }
}
