/*
 * Bundles an OfflineStore, a ParseObject, a String key and a database so that OfflineQueryLogic.j
 * receives all four, plus the antecedent Bolts task, when that task finishes.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineQueryKeyContinuation implements Continuation {
  public final String key;
  public final OfflineStore store;
  public final ParseSQLiteDatabase database;
  public final ParseObject object;

  public OfflineQueryKeyContinuation(OfflineStore offlineStore, ParseObject parseObject, String key, ParseSQLiteDatabase parseSQLiteDatabase) {
    this.store = offlineStore;
    this.object = parseObject;
    this.key = key;
    this.database = parseSQLiteDatabase;
  }

  @Override
  public Object then(Task task) {
    // The argument order is store, object, key, database, task, the same as the constructor's
    // order with the task appended.
    return OfflineQueryLogic.j(store, object, key, database, task);
  }
}
