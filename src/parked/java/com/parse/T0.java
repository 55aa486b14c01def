/*
 * Bound to a Capture, a database and an array of column names, which it passes with the finished
 * task to OfflineStore.D. The Capture object itself is stored, not its current value, so anything
 * set into it before then runs is seen by D.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class T0 implements Continuation {

  public final Capture a;

  public final ParseSQLiteDatabase b;
  public final String[] c;

  public T0(
      Capture capture, ParseSQLiteDatabase database, String[] columns) {
    this.a = capture;
    this.b = database;
    this.c = columns;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.D(a, b, c, task);
  }
}
