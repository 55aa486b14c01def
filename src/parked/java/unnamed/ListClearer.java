/*
 * Resets each pooled object by casting it to a List and clearing it in place.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class ListClearer implements ObjectPools.Resetter {
    public ListClearer() {
    }
    
    @Override
    public final void accept(@NonNull final Object o) {
        ((List)o).clear();
    }
}
