/*
 * Compares Size objects by how far each one lies from a target rectangle, so sorting a list with
 * it puts the closest size first.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

import java.util.Comparator;

public final class SizeProximityComparator implements Comparator {
    public final Rect target;

    public SizeProximityComparator(Rect rect) {
        this.target = rect;
    }

    // Orders sizes by their summed width and height distance to the target rectangle
    @Override
    public final int compare(Object first, Object second) {
        Size size = (Size) first;
        Size size2 = (Size) second;
        int width = size.getWidth();
        Rect rect = this.target;
        // The result is negative when the first size is closer. For example, with a 100x100
        // target, 90x100 has distance 10 and 100x130 has distance 30, giving 10 - 30 = -20.
        return (Math.abs(size.getHeight() - rect.height()) + Math.abs(width - rect.width())) - (Math.abs(size2.getHeight() - rect.height()) + Math.abs(size2.getWidth() - rect.width()));
    }
}
