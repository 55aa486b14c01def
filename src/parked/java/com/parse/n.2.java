/*
 * A Continuation with one target that calls one of four static callees by kind: 0 calls
 * CachedCurrentUserController.a, 1 calls OfflineObjectStore.d, 2 calls OfflineStore.O with a
 * Capture, and any other value calls ParseSQLiteDatabase.w.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class n implements Continuation {
  public final Object b;
  // Selects which call then() makes.
  public final int a;

  public n(Object obj, int kind) {
    this.a = kind;
    this.b = obj;
  }

  @Override
  public final Object then(Task task) {
    // The target is cast in each case, so the kind must match the object's runtime type.
    switch (this.a) {
      case 0:
        return CachedCurrentUserController.a((CachedCurrentUserController) this.b, task);
      case 1:
        return OfflineObjectStore.d((OfflineObjectStore) this.b, task);
      case 2:
        return OfflineStore.O((Capture) this.b, task);
      default:
        return ParseSQLiteDatabase.w((ParseSQLiteDatabase) this.b, task);
    }
  }
}
