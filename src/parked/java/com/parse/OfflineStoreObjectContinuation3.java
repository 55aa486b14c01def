/*
 * Holds four references, a store, a Capture, an object and a database, set once in the
 * constructor, so one instance always forwards the same set to i0 whenever the antecedent task
 * completes.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Continuation that delegates to {@link OfflineStore#i0(OfflineStore, Capture, ParseObject,
 * ParseSQLiteDatabase, Task)}.
 */
public final class OfflineStoreObjectContinuation3 implements Continuation {

  public final OfflineStore store;

  /**
   * A Bolts Capture is a mutable holder, so this reference lets i0 share a value with other steps
   * that hold the same Capture.
   */
  public final Capture capture;

  public final ParseObject object;

  public final ParseSQLiteDatabase database;

  public OfflineStoreObjectContinuation3(
      OfflineStore offlineStore,
      Capture capture,
      ParseObject parseObject,
      ParseSQLiteDatabase parseSQLiteDatabase) {
    this.store = offlineStore;
    this.capture = capture;
    this.object = parseObject;
    this.database = parseSQLiteDatabase;
  }

  @Override
  public Object then(Task task) {
    // The task passed in is the one this continuation was attached to; i0's return value becomes
    // the continuation's result.
    return OfflineStore.i0(store, capture, object, database, task);
  }
}
