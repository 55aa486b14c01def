package unnamed;

import androidx.annotation.NonNull;

/**
 * A keyed {@link ValueProvider} which loads its value from an {@link ImageSource}.
 *
 * @param <T> The type of the provided value object.
 * @param <S> The type of the source object being converted.
 */
public class KeyedValueProvider<T, S> implements ValueProvider<T> {

  public final Comparable key;
  public final ImageSource<T, S> converter;

  public KeyedValueProvider(@NonNull Comparable sharedPrefsKey, @NonNull ImageSource converter) {
    this.key = sharedPrefsKey;
    this.converter = converter;
  }

  /** Retrieves the T instance served by this provider. */
  @Override
  public final T get() {
    // Loads afresh on every call with nothing cached; the unchecked cast fails only where the
    // value is used.
    return (T) converter.load(key);
  }
}
