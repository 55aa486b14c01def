/*
 * Continuation that forwards a TaskCompletionSource, a string and the task given to then to
 * OfflineStore.B and returns its result; this class never completes the source itself.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class y0 implements Continuation {
  public final TaskCompletionSource a;
  public final String b;

  public y0(TaskCompletionSource taskCompletionSource, String string) {
    this.a = taskCompletionSource;
    this.b = string;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.B(this.a, this.b, task);
  }
}
