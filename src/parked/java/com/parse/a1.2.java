/*
 * Binds a query state and a database. When the task completes, it calls OfflineStore.d with the
 * query, the database and the finished task, in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class a1 implements Continuation {

  public final ParseQuery.State a;

  public final ParseSQLiteDatabase b;

  public a1(ParseQuery.State query, ParseSQLiteDatabase database) {
    this.a = query;
    this.b = database;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.d(a, b, task);
  }
}
