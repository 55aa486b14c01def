/*
 * Carries a store, a value, a class name and a database, then calls OfflineQueryLogic.e with them
 * in that order plus the task. The field letters follow a different order: a is the value, b the
 * store, c the database and d the class name.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class Y implements Continuation {

  public final Object a;
  public final OfflineStore b;
  public final ParseSQLiteDatabase c;
  public final String d;

  public Y(OfflineStore store, Object value, String className, ParseSQLiteDatabase db) {
    this.a = value;
    this.b = store;
    this.c = db;
    this.d = className;
  }

  @Override
  public final Object then(Task task) {
    return OfflineQueryLogic.e(b, a, d, c, task);
  }
}
