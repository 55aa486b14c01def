/*
 * Carries a ConstraintMatcher, a ParseObject and a database into a Bolts continuation and forwards
 * them, with the completed task, to OfflineQueryLogic$6.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ConstraintMatcherContinuation implements Continuation {
  public final OfflineQueryLogic.ConstraintMatcher matcher;
  public final ParseSQLiteDatabase database;
  public final ParseObject object;

  public ConstraintMatcherContinuation(
      OfflineQueryLogic.ConstraintMatcher matcher,
      ParseObject object,
      ParseSQLiteDatabase database) {
    this.matcher = matcher;
    this.object = object;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    // The object goes before the database here, following the constructor's parameter order rather
    // than the order the fields are declared in.
    return OfflineQueryLogic$6.a(matcher, object, database, task);
  }
}
