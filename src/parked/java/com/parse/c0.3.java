/*
 * Decider that leaves the two-value test to OfflineQueryLogic.i, with the arguments in their given
 * order.
 */
package com.parse;

public final class c0 implements OfflineQueryLogic.Decider {
  @Override
  public final boolean decide(Object one, Object two) {
    return OfflineQueryLogic.i(one, two);
  }
}
