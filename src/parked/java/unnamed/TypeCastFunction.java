package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A named implementation of a function that casts its input to {@link Element}.
 */
public final class TypeCastFunction implements Function1 {
  public TypeCastFunction() {}

  @Override
  public final Object invoke(Object input) {
    // Throws ClassCastException for non-Element input; null passes through unchanged.
    return (Element) input;
  }
}
