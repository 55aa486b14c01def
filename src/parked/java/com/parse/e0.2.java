/*
 * A Continuation that keeps an OfflineStore, an object, a String and a ParseSQLiteDatabase, then
 * passes them with the completed task to OfflineQueryLogic.a. That call's result becomes this
 * continuation's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class e0 implements Continuation {
  public final OfflineStore a;
  public final Object b;
  public final String c;
  public final ParseSQLiteDatabase d;

  public e0(OfflineStore offlineStore, Object obj, String str, ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = offlineStore;
    this.b = obj;
    this.c = str;
    this.d = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineQueryLogic.a(this.a, this.b, this.c, this.d, task);
  }
}
