/*
 * Callable holding a controller, a query state and a class name. Its call invokes
 * CacheQueryController.c with the controller, the query and the class name, and lets any
 * ParseException propagate.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class e implements Callable {

  public final CacheQueryController a;
  public final String b;
  public final ParseQuery.State c;

  public e(CacheQueryController controller, ParseQuery.State query, String className) {
    this.a = controller;
    // b takes the class name and c the query, the opposite of the parameter order; the call in
    // call puts them back as query, then class name.
    this.b = className;
    this.c = query;
  }

  @Override
  public final Object call() throws ParseException {
    return CacheQueryController.c(a, c, b);
  }
}
