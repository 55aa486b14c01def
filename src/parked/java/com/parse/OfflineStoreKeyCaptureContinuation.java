/*
 * Holds a String key, a Capture and a database so that, when the prior Bolts task finishes,
 * OfflineStore.u receives all three plus that task.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreKeyCaptureContinuation implements Continuation {

  public final String key;
  public final Capture capture;
  public final ParseSQLiteDatabase database;

  public OfflineStoreKeyCaptureContinuation(
      String key, Capture capture, ParseSQLiteDatabase database) {
    this.key = key;
    this.capture = capture;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    // u takes the key first and the task last, and its result becomes this continuation's result.
    return OfflineStore.u(key, capture, database, task);
  }
}
