/*
 * Binds a database, a table name and Android ContentValues, then calls ParseSQLiteDatabase.p with
 * them and the finished task. The ContentValues object is held by reference, so changes made to it
 * before the task finishes are what p receives.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class d3 implements Continuation {

  public final ParseSQLiteDatabase a;
  public final String b;
  public final ContentValues c;

  public d3(
      ParseSQLiteDatabase database,
      String table,
      ContentValues values) {
    this.a = database;
    this.b = table;
    this.c = values;
  }

  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.p(a, b, c, task);
  }
}
