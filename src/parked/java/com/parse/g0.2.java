/*
 * A Continuation whose only state is its kind code: kind 0 passes the completed task to
 * OfflineQueryLogic$4.a, and any other kind passes it to ParseSQLiteDatabase.h.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class g0 implements Continuation {

    // Selects which call then() makes.
    public final int a;
  public g0(int kind) {
    a = kind;
  }


  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return OfflineQueryLogic$4.a(task);
      default:
        return ParseSQLiteDatabase.h(task);
    }

  }
}
