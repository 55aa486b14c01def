/*
 * Carries six values into a continuation: a store, the query logic, a query state, a user, a
 * database and a results list. It forwards them with the finished task to OfflineStore.H in
 * constructor order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;

public final class b1 implements Continuation {

  public final OfflineStore a;
  public final OfflineQueryLogic b;
  public final ParseQuery.State c;
  public final ParseUser d;
  public final ParseSQLiteDatabase e;
  public final ArrayList f;

  public b1(OfflineStore store, OfflineQueryLogic queryLogic, ParseQuery.State query, ParseUser user, ParseSQLiteDatabase database, ArrayList results) {
    this.a = store;
    this.b = queryLogic;
    this.c = query;
    this.d = user;
    this.e = database;
    // The list is stored by reference, so the caller's ArrayList and the one H receives are the
    // same object.
    this.f = results;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.H(a, b, c, d, e, f, task);
  }
}
