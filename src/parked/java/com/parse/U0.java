/*
 * Wraps a Capture and, when the task it follows finishes, calls OfflineStore.O with it and that
 * task. The Capture is held by reference, so values set into it later are what O sees.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class U0 implements Continuation {

  public final Capture a;

  public U0(Capture capture) {
    this.a = capture;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.O(a, task);
  }
}
