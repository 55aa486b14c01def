/*
 * A Continuation with no state that passes the completed task to OfflineQueryLogic$2.a and returns
 * its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class f0 implements Continuation {
  @Override
  public final Object then(Task task) {
    return OfflineQueryLogic$2.a(task);
  }
}
