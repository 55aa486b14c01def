/*
 * Binds an OfflineStore and a database. After the preceding task, OfflineStore.Q receives the
 * store, the database and that task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Z0 implements Continuation {

  public final OfflineStore a;

  public final ParseSQLiteDatabase b;

  public Z0(OfflineStore store, ParseSQLiteDatabase database) {
    this.a = store;
    this.b = database;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.Q(a, b, task);
  }
}
