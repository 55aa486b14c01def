package unnamed;

/**
 * A convenience/utility interface for consuming two items.
 *
 * @param <I> the type of the first item.
 * @param <O> the type of the second item.
 */
public interface PairConsumer<I, O> {
  /**
   * Performs this operation on the given arguments.
   *
   * @param i the first input argument
   * @param o the second input argument
   */
  void accept(I i, O o);
}
