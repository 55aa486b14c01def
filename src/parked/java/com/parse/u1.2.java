/*
 * Continuation that passes an OfflineStore, a LinkedList held by reference and the task given to
 * then to OfflineStore.T, returning what that method returns.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.LinkedList;

public final class u1 implements Continuation {
  public final OfflineStore a;
  public final LinkedList b;

  public u1(OfflineStore offlineStore, LinkedList linkedList) {
    this.a = offlineStore;
    this.b = linkedList;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.T(this.a, this.b, task);
  }
}
