/*
 * Orders lists by their largest item under the item's natural ordering; Collections.max throws
 * NoSuchElementException for an empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class RankedListComparator implements Comparator<List<RankedItems.Item>> {
    @Override
    public final int compare(List<RankedItems.Item> list1, List<RankedItems.Item> list2) {
        RankedItems.Item max1 = Collections.max(list1);
        RankedItems.Item max2 = Collections.max(list2);
        return max1.compareTo(max2);
    }
}
