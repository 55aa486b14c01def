package unnamed;

/**
 * Serves as either callback type wherever a value must be accepted and ignored.
 */
public final class NoOpConsumer implements CM1.ConsumerCallback, Acceptor {

  // CM1.ConsumerCallback

  @Override
  public void invoke(final Object callbackParam) {
    // No-op
  }

  // Acceptor

  @Override
  public void accept(final Object acceptParam) {
    // No-op
  }
}
