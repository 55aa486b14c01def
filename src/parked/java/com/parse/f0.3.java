/*
 * Decider that leaves the two-value test to OfflineQueryLogic.c, with the arguments in their given
 * order.
 */
package com.parse;

public final class f0 implements OfflineQueryLogic.Decider {
  @Override
  public final boolean decide(Object one, Object two) {
    return OfflineQueryLogic.c(one, two);
  }
}
