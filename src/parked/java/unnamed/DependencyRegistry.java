/*
 * Keeps per-key cached values in a SparseArray for a Layer. tick asks each stored value isValidAt
 * for the frame time, ignores the answers and always reports true. setDependency stores and
 * invalidates a value, or removes the key when given null, and getDependency reads it back or
 * returns null.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

public class DependencyRegistry extends Layer {
    /**
     * Ids start at 10000; firstId claims 10000 during class initialization, so later
     * getAndIncrement calls yield 10001 onward.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(10000);
    public static final int firstId = idCounter.getAndIncrement();
    public final SparseArray<CachedValue2> dependencies = new SparseArray<>();

    @Override // unnamed.Layer
    public boolean tick(long frameTimeMs) {
        SparseArray<CachedValue2> sparseArray = this.dependencies;
        if (sparseArray.size() > 0) {
            for (int i = 0; i < sparseArray.size(); i++) {
                sparseArray.valueAt(i).isValidAt(frameTimeMs);
            }
            return true;
        }
        return true;
    }

    public final <T> CachedValue2<T> getDependency(@NonNull Integer num) {
        try {
            if (this.dependencies.get(num.intValue()) != null) {
                return this.dependencies.get(num.intValue());
            }
            return null;
        } catch (ClassCastException e) {
            Log.w(DependencyRegistry.class.getSimpleName(), "Failed to retrieve Typed Dependency with key [" + num + "]", e);
            return null;
        }
    }

    public final void setDependency(@NonNull Integer num, CachedValue2 cachedValue2) {
        SparseArray<CachedValue2> sparseArray = this.dependencies;
        if (cachedValue2 != null) {
            sparseArray.put(num, cachedValue2);
            // put replaces any value already under this key, and the new value is invalidated only
            // after it is stored.
            cachedValue2.invalidate();
        } else {
            sparseArray.remove(num);
        }
    }
}
