/*
 * Holds an OfflineStore, a ParseObject and a database; when the antecedent Bolts task completes,
 * all three and that task go to OfflineStore.o0.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreObjectCleanupContinuation implements Continuation {

  public final OfflineStore store;
  public final ParseObject object;
  public final ParseSQLiteDatabase database;

  public OfflineStoreObjectCleanupContinuation(
      OfflineStore offlineStore, ParseObject parseObject, ParseSQLiteDatabase parseSQLiteDatabase) {
    this.store = offlineStore;
    this.object = parseObject;
    this.database = parseSQLiteDatabase;
  }

  @Override
  public Object then(Task task) {
    // The value returned by o0 is passed straight back as the result of this continuation.
    return OfflineStore.o0(store, object, database, task);
  }
}
