/*
 * Holds a store, a class name and a database. When the preceding task finishes, it calls
 * OfflineQueryLogic.g with them and that task, in constructor order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Z implements Continuation {

  public final OfflineStore a;
  public final String b;
  public final ParseSQLiteDatabase c;

  public Z(OfflineStore store, String className, ParseSQLiteDatabase db) {
    this.a = store;
    this.b = className;
    this.c = db;
  }

  @Override
  public final Object then(Task task) {
    return OfflineQueryLogic.g(a, b, c, task);
  }
}
