/*
 * Decider that matches values with equals. A null first value throws NullPointerException, while a
 * null second value gives false.
 */
package com.parse;

public final class b0 implements OfflineQueryLogic.Decider {
  @Override
  public final boolean decide(Object one, Object two) {
    return one.equals(two);
  }
}
