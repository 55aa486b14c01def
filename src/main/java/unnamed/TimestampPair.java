package unnamed;

/** Holds two timestamps, both starting at zero. */
public final class TimestampPair {
  /**
   * Both fields are public and mutable; callers update them directly.
   */
  public long firstTimestamp = 0L;
  public long lastTimestamp = 0L;

  public TimestampPair() {}
}
