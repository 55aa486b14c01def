/*
 * Carries a ParseObject, its ParseOperationSet and a session-token string into a continuation.
 * When the task finishes, ParseObject.h1 is called with all three and the task, in the same order
 * as the constructor.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class V1 implements Continuation {

  public final ParseObject a;
  public final ParseOperationSet b;
  public final String c;

  public V1(
      ParseObject object, ParseOperationSet operations, String sessionToken) {
    this.a = object;
    this.b = operations;
    this.c = sessionToken;
  }

  @Override
  public final Object then(Task task) {
    return ParseObject.h1(a, b, c, task);
  }
}
