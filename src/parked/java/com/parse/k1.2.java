/*
 * A Continuation that keeps an OfflineStore and a ParseObject, then calls ParseObject.r0 with the
 * store first, the object second and the completed task last.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class k1 implements Continuation {
  public final ParseObject a;
  public final OfflineStore b;

  public k1(OfflineStore offlineStore, ParseObject parseObject) {
    this.a = parseObject;
    this.b = offlineStore;
  }

  @Override
  public final Object then(Task task) {
    ParseObject object = this.a;
    return ParseObject.r0(this.b, object, task);
  }
}
