/*
 * Optional variant that always holds a value. Equality and hashing are based on that value.
 */
package unnamed;

import javax.annotation.CheckForNull;

public final class PresentOptional<T> extends OptionalValue<T> {
  public final T value;

  public PresentOptional(T value) {
    this.value = value;
  }

  @Override public final boolean isPresent() {
    return true;
  }

  @Override public final T get() {
    return value;
  }

  @Override public final boolean equals(@CheckForNull Object object) {
    if (object instanceof PresentOptional) {
      PresentOptional<?> other = (PresentOptional<?>) object;
      // Only another PresentOptional can be equal, and only if its held value is equal.
      return value.equals(other.value);
    }
    return false;
  }

  @Override public final int hashCode() {
    // Adding the constant keeps this hash different from the value's own hash.
    return 0x598df91c + value.hashCode();
  }

  @Override public final String toString() {
    return "Optional.of(" + value + ")";
  }
}
