/*
 * Holds a ParseObject and a key string. Once the task finishes, it forwards them with the task to
 * OfflineQueryLogic.h.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class W implements Continuation {

  public final ParseObject a;
  public final String b;

  public W(ParseObject object, String key) {
    this.a = object;
    this.b = key;
  }

  @Override
  public final Object then(Task task) {
    return OfflineQueryLogic.h(a, b, task);
  }
}
