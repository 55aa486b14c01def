package unnamed;

/**
 * A convenience implementation of {@link Acceptor}, which delegates
 * a call of {@link #accept(Object)} to the provided {@code action}.
 */
public final class ConsumerDelegate implements Acceptor {
  public final ActionCallback action;
  public ConsumerDelegate(ActionCallback action) {
    this.action = action;
  }
  /**
   * Performs this operation on the given argument.
   *
   * @param value the input argument
   */
  @Override
  public final void accept(Object value) {
    // Passes the value through unchanged, including null; exceptions from the action reach the
    // caller.
    action.invoke(value);
  }
}
