/*
 * Continuation that forwards an OfflineStore, a ParseObject, a string and a ParseSQLiteDatabase,
 * then the task given to then, to OfflineStore.h0 and returns its result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class t0 implements Continuation {
  public final OfflineStore a;
  public final ParseObject b;
  public final String c;
  public final ParseSQLiteDatabase d;

  public t0(OfflineStore offlineStore, ParseObject parseObject,
      String string, ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = offlineStore;
    this.b = parseObject;
    this.c = string;
    this.d = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    // Arguments follow the field order a, b, c, d, with the incoming task last.
    return OfflineStore.h0(this.a, this.b, this.c, this.d, task);
  }
}
