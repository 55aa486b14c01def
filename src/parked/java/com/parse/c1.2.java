/*
 * Carries a store, a results list, a query state, a boolean flag and a database, then calls
 * OfflineStore.a with them and the finished task in that order. The list is the caller's own
 * object, not a copy.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;

public final class c1 implements Continuation {

  public final OfflineStore a;
  public final ArrayList b;
  public final ParseQuery.State c;
  public final boolean d;
  public final ParseSQLiteDatabase e;

  public c1(
      OfflineStore store,
      ArrayList results,
      ParseQuery.State query,
      boolean includeAll,
      ParseSQLiteDatabase database) {
    this.a = store;
    this.b = results;
    this.c = query;
    // The flag is passed through unchanged as the fourth argument to OfflineStore.a.
    this.d = includeAll;
    this.e = database;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.a(a, b, c, d, e, task);
  }
}
