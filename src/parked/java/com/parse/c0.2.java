/*
 * A Continuation that keeps four values and passes them, plus the finished task, to one of two
 * static methods chosen by the kind code. Kind 0 calls OfflineQueryLogic.j with the target cast to
 * ParseObject and the argument cast to String. Any other kind calls OfflineStore.x with a
 * ParseQuery.State and a ParseUser.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class c0 implements Continuation {

  // Selects which call then() makes.
  public final int a;
  public final OfflineStore b;
  public final Object d;
  public final Object e;
  public final ParseSQLiteDatabase c;

  public c0(OfflineStore offlineStore, Object target, Object argument, ParseSQLiteDatabase parseSQLiteDatabase, int kind) {
    this.a = kind;
    this.b = offlineStore;
    this.d = target;
    this.e = argument;
    this.c = parseSQLiteDatabase;
  }

  @Override // com.parse.boltsinternal.Continuation
  public final Object then(Task task) {
    switch (this.a) {
      // The casts must match the kind: kind 0 with a target that is not a ParseObject throws
      // ClassCastException when then() runs, not at construction.
      case 0:
        return OfflineQueryLogic.j(this.b, (ParseObject) this.d, (String) this.e, this.c, task);
      default:
        OfflineStore offlineStore = this.b;
        return OfflineStore.x(offlineStore, (ParseQuery.State) this.d, (ParseUser) this.e, this.c, task);
    }
  }
}
