/*
 * Keeps an OfflineStore, a String key and a database, and once the preceding Bolts task completes,
 * returns OfflineStore.n called with them and that task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreKeyDatabaseContinuation implements Continuation {

  public final String key;
  public final OfflineStore store;
  public final ParseSQLiteDatabase database;

  public OfflineStoreKeyDatabaseContinuation(
      OfflineStore offlineStore, String key, ParseSQLiteDatabase database) {
    this.store = offlineStore;
    this.key = key;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    // Store, key, database, then task: the same order as the constructor's parameters.
    return OfflineStore.n(store, key, database, task);
  }
}
