package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An {@link com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable} model
 * with an abstract string accessor.
 */
public abstract class SafeParcelableBase extends AbstractSafeParcelable {
  /**
   * Implementations must return a non-null description, as the annotation declares.
   */
  @NonNull
  public abstract String getDescription();
}
