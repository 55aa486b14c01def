/*
 * A Continuation with a target, three more stored values and a kind code. Kind 0 calls
 * OfflineStore.h0 with a ParseObject, a String and a database. Any other kind calls ParseRequest.c
 * with a ParseHttpClient, a ParseHttpRequest and a ProgressCallback.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.http.ParseHttpRequest;

public final class m0 implements Continuation {
  public final Object d;
  public final Object c;
  public final Object e;
  public final Object b;
  // Selects which call then() makes.
  public final int a;

  /**
   * The constructor takes its arguments as target, first, second, third, kind, and fields b, c, d,
   * e receive them in that order.
   */
  public m0(Object target, Object first, Object second, Object third, int kind) {
    this.a = kind;
    this.b = target;
    this.c = first;
    this.d = second;
    this.e = third;
  }

  @Override
  public final Object then(Task task) {
    switch (this.a) {
      case 0:
        return OfflineStore.h0((OfflineStore) this.b, (ParseObject) this.c, (String) this.d, (ParseSQLiteDatabase) this.e, task);
      default:
        return ParseRequest.c((ParseRequest) this.b, (ParseHttpClient) this.c, (ParseHttpRequest) this.d, (ProgressCallback) this.e, task);
    }
  }
}
