/*
 * Binds a store, a ParseObject and a database, then calls OfflineStore.I with them and the
 * finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class X0 implements Continuation {

  public final OfflineStore a;
  public final ParseSQLiteDatabase b;
  public final ParseObject c;

  public X0(OfflineStore store, ParseObject object, ParseSQLiteDatabase database) {
    // The fields are assigned out of parameter order: b holds the database and c the object. The
    // call in then restores the store, object, database order, so keep the two in step when
    // editing.
    this.a = store;
    this.b = database;
    this.c = object;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.I(a, c, b, task);
  }
}
