/*
 * Continuation that hands a stored OfflineStore.SQLiteDatabaseCallable and the task given to then
 * to OfflineStore.m, returning its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class v0 implements Continuation {
  public final OfflineStore.SQLiteDatabaseCallable a;

  public v0(OfflineStore.SQLiteDatabaseCallable callable) {
    this.a = callable;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.m(this.a, task);
  }
}
