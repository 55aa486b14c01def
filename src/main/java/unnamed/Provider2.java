package unnamed;

/**
 * A simple interface for providing an Object.
 */
public interface Provider2<T> {
  /**
   * Returns Object rather than T, so callers must cast the result.
   */
  Object get();
}
