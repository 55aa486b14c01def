/*
 * Carries a ParseSQLiteDatabase and an Android SQLiteOpenHelper into a task chain. When the task
 * completes, it calls ParseSQLiteDatabase.z with both and the finished task, and returns whatever
 * that call gives.
 */
package com.parse;

import android.database.sqlite.SQLiteOpenHelper;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class S2 implements Continuation {

  public final ParseSQLiteDatabase a;
  public final SQLiteOpenHelper b;

  public S2(ParseSQLiteDatabase database, SQLiteOpenHelper openHelper) {
    this.a = database;
    this.b = openHelper;
  }

  @Override
  public final Object then(Task task) {
    return ParseSQLiteDatabase.z(a, b, task);
  }
}
