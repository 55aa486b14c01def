/*
 * Carries a ConstraintMatcher, a ParseObject and a database into a Bolts continuation whose then
 * passes them, plus the finished task, to OfflineQueryLogic$9.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ConstraintMatcherDatabaseContinuation implements Continuation {
  public final OfflineQueryLogic.ConstraintMatcher matcher;
  public final ParseSQLiteDatabase database;
  public final ParseObject object;

  public ConstraintMatcherDatabaseContinuation(
      OfflineQueryLogic.ConstraintMatcher matcher,
      ParseObject object,
      ParseSQLiteDatabase database) {
    this.matcher = matcher;
    this.object = object;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    // The argument order is matcher, object, database, task, the same as the constructor's order
    // with the task added at the end.
    return OfflineQueryLogic$9.a(matcher, object, database, task);
  }
}
