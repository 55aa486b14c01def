/*
 * Gives subclasses a shared abstract supertype with no members of its own that extends
 * AbstractSafeParcelable.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class ParcelableResult extends AbstractSafeParcelable {
}
