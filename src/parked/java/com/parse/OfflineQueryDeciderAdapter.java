package com.parse;

/**
 * Decider that delegates to {@link OfflineQueryLogic#d(Object, Object)}.
 */
public final class OfflineQueryDeciderAdapter implements OfflineQueryLogic.Decider {

  /**
   * Stateless; arguments pass through in the order received, without swapping.
   */
  @Override
  public boolean decide(Object object1, Object object2) {
    return OfflineQueryLogic.d(object1, object2);
  }
}
