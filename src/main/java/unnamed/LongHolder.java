package unnamed;

import java.io.Serializable;

/**
 * A {@code LongHolder} contains a single mutable long value.
 */
public final class LongHolder implements Serializable {
  public long value;

  @Override
  public String toString() {
    // Gives the bare number, for example "42", with no field name.
    return String.valueOf(value);
  }
}
