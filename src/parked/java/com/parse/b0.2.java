/*
 * Adapts OfflineQueryLogic.c to the Decider interface and passes both arguments through unchanged.
 */
package com.parse;

public final class b0 implements OfflineQueryLogic.Decider {
  @Override
  public final boolean decide(Object obj, Object queryValue) {
    return OfflineQueryLogic.c(obj, queryValue);
  }
}
