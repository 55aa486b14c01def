/*
 * Carries five values into a continuation: a store, a JSON ordering array, an int index, a class
 * name and a database. It passes them unchanged, with the finished task, to OfflineQueryLogic.f.
 * Fields a to e follow the constructor and call order one to one.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONArray;

public final class X implements Continuation {

  public final OfflineStore a;
  public final JSONArray b;
  public final int c;
  public final String d;
  public final ParseSQLiteDatabase e;

  public X(OfflineStore store, JSONArray ordering, int index, String className, ParseSQLiteDatabase db) {
    this.a = store;
    this.b = ordering;
    this.c = index;
    this.d = className;
    this.e = db;
  }

  @Override
  public final Object then(Task task) {
    return OfflineQueryLogic.f(a, b, c, d, e, task);
  }
}
