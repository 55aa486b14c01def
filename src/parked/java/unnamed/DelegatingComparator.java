/*
 * Comparator over ItemSorter.Item values that casts both arguments and delegates to compareItems.
 */
package unnamed;

import java.util.Comparator;

public final class DelegatingComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((ItemSorter.Item) null).compareItems((ItemSorter.Item) obj, (ItemSorter.Item) obj2);
    }
}
