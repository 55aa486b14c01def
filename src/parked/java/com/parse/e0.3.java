/*
 * Decider that leaves the two-value test to OfflineQueryLogic.k, with the arguments in their given
 * order.
 */
package com.parse;

public final class e0 implements OfflineQueryLogic.Decider {
  @Override
  public final boolean decide(Object one, Object two) {
    return OfflineQueryLogic.k(one, two);
  }
}
