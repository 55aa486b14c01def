/*
 * Decider that leaves the two-value test to OfflineQueryLogic.b, with the arguments in their given
 * order.
 */
package com.parse;

public final class a0 implements OfflineQueryLogic.Decider {
  @Override
  public final boolean decide(Object one, Object two) {
    return OfflineQueryLogic.b(one, two);
  }
}
