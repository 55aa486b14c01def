/*
 * Ties an OfflineStore, a ParseObject and a database to a Bolts continuation, so that the store,
 * object and database, plus the completed task, reach the static c.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to {@link OfflineStore#c(OfflineStore, ParseObject, ParseSQLiteDatabase, Task)}.
public final class OfflineStoreObjectDatabaseContinuation implements Continuation {
  public final OfflineStore store;
  public final ParseObject object;
  public final ParseSQLiteDatabase database;

  public OfflineStoreObjectDatabaseContinuation(
      OfflineStore offlineStore,
      ParseObject parseObject,
      ParseSQLiteDatabase parseSQLiteDatabase) {
    this.store = offlineStore;
    this.object = parseObject;
    this.database = parseSQLiteDatabase;
  }

  @Override
  public Object then(Task task) {
    // Store, object, database, then task: the constructor's order with the task appended; c's
    // result is returned unchanged.
    return OfflineStore.c(store, object, database, task);
  }
}
