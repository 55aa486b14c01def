/*
 * Picks the largest size by area from the high-speed capabilities' common ranges list, or returns
 * null when that list is empty.
 */
package unnamed;

import android.util.Size;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;

public final class LargestSizeSupplier implements Function0 {
    public final HighSpeedCapabilities highSpeedCapabilities;

    public LargestSizeSupplier(HighSpeedCapabilities highSpeedCapabilities) {
        this.highSpeedCapabilities = highSpeedCapabilities;
    }

    @Override
    public final Object invoke() {
        List list = (List) this.highSpeedCapabilities.commonRangesLazy.getValue();
        // An empty list becomes null, so callers get null instead of an exception.
        if (((Collection) list).isEmpty()) {
            list = null;
        }
        if (list != null) {
            Iterator it = ((Iterable) list).iterator();
            if (!it.hasNext()) {
                throw new NoSuchElementException();
            }
            Object next = it.next();
            // A list with one element returns that element without computing its area.
            if (it.hasNext()) {
                int maxArea = SizeUtils.area((Size) next);
                do {
                    Object next2 = it.next();
                    int area = SizeUtils.area((Size) next2);
                    // Strict less-than keeps the first of two sizes with equal area, so with sizes
                    // of areas 100, 300 and 300 the second element wins.
                    if (maxArea < area) {
                        next = next2;
                        maxArea = area;
                    }
                } while (it.hasNext());
            }
            return (Size) next;
        }
        return null;
    }
}
