/*
 * Callback pair told when an owner, passed as BooleanSource, attaches or detaches.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LifecycleCallback {

    void onAttach(@NonNull BooleanSource ownerRef);

    void onDetach(@NonNull BooleanSource ownerRef);
}
