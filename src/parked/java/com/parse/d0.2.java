/*
 * Adapts OfflineQueryLogic.d to the Decider interface and passes both arguments through unchanged.
 */
package com.parse;

public final class d0 implements OfflineQueryLogic.Decider {
  @Override
  public final boolean decide(Object obj, Object queryValue) {
    return OfflineQueryLogic.d(obj, queryValue);
  }
}
