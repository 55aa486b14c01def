/*
 * Holds a Capture and a ParseSQLiteDatabase until the preceding Bolts task completes, then passes
 * both, plus that task, to OfflineStore.k.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CaptureDatabaseContinuation implements Continuation {

  public final Capture capture;
  public final ParseSQLiteDatabase database;

  public CaptureDatabaseContinuation(Capture capture, ParseSQLiteDatabase database) {
    this.capture = capture;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    // The fields are final and set only in the constructor, so each instance always forwards the
    // same capture and database.
    return OfflineStore.k(capture, database, task);
  }
}
