/*
 * Continuation that forwards an OfflineStore, a List and a ParseSQLiteDatabase, then the task
 * given to then, to OfflineStore.S, returning whatever that method returns.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class w1 implements Continuation {
  public final OfflineStore a;
  /**
   * Typed as List, so any list implementation is accepted here.
   */
  public final List b;
  public final ParseSQLiteDatabase c;

  public w1(OfflineStore offlineStore, List list,
      ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = offlineStore;
    this.b = list;
    this.c = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.S(this.a, this.b, this.c, task);
  }
}
