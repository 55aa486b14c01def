/*
 * A Callable that delays the call to ParseCurrentConfigController.a on the stored controller until
 * call() runs, then returns that call's result.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class c1 implements Callable {
  public final ParseCurrentConfigController a;

  public c1(ParseCurrentConfigController parseCurrentConfigController) {
    this.a = parseCurrentConfigController;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    return ParseCurrentConfigController.a(this.a);
  }
}
