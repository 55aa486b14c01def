/*
 * Callable holding a class name and a query state. Its call runs CacheQueryController.e with them
 * and lets any ParseException propagate to the caller.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class d implements Callable {

  public final String a;
  public final ParseQuery.State b;

  public d(String className, ParseQuery.State query) {
    this.a = className;
    this.b = query;
  }

  @Override
  public final Object call() throws ParseException {
    return CacheQueryController.e(a, b);
  }
}
