/*
 * Binds a TaskCompletionSource and a ParseObject so that, when the task finishes, OfflineStore.K
 * gets both plus the task. The exact source object given to the constructor is the one K receives.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class Y0 implements Continuation {

  public final TaskCompletionSource a;

  public final ParseObject b;

  public Y0(
      TaskCompletionSource completionSource, ParseObject object) {
    this.a = completionSource;
    this.b = object;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.K(a, b, task);
  }
}
