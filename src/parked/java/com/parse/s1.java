/*
 * Continuation that forwards an OfflineStore, a LinkedList and a ParseSQLiteDatabase, followed by
 * the task given to then, to OfflineStore.z.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.LinkedList;

public final class s1 implements Continuation {
  public final OfflineStore a;
  /**
   * Held by reference, so OfflineStore.z sees the list's contents at call time, not at
   * construction.
   */
  public final LinkedList b;
  public final ParseSQLiteDatabase c;

  public s1(OfflineStore offlineStore, LinkedList linkedList,
      ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = offlineStore;
    this.b = linkedList;
    this.c = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.z(this.a, this.b, this.c, task);
  }
}
