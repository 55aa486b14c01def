/*
 * Sorts drawn watch face components in ascending order of the integer from b(), so
 * setDecomposition's draw list paints lower values first.
 */
package unnamed;

import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;

import java.util.Comparator;

public final class ComponentOrder implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((WatchFaceDecomposition.DrawnComponent) first).b() - ((WatchFaceDecomposition.DrawnComponent) second).b();
    }
}
