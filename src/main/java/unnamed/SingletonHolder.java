package unnamed;

/** Holds a static, initially empty {@link SingletonHolder} reference. */
public final class SingletonHolder {
  /**
   * Starts null and is never assigned in this class; the field is not volatile.
   */
  public static SingletonHolder instance;
}
