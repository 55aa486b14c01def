package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class r implements Continuation {
  // Selects which call then() makes.
  public final int a;
  public final Object b;
  public final Object c;

  public r(int kind, Object target, Object argument) {
    this.a = kind;
    this.b = target;
    this.c = argument;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return CachedCurrentUserController.e((CachedCurrentUserController) this.b, (ParseUser) this.c, task);
      case 1:
        return OfflineStore.Q((OfflineStore) this.b, (ParseSQLiteDatabase) this.c, task);
      default:
        ParseObject parseObject = (ParseObject) this.b;
        return ParseObject.w0((OfflineStore) this.c, parseObject, task);
    }
  }
}
