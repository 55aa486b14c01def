package unnamed;

import java.util.Comparator;

/**
 * Compares two items and gives priority to the high-priority item.
 * Otherwise the items are ordered by their priority values.
 */
public final class PriorityComparator implements Comparator<Prioritized> {

    @Override
    public final int compare(Prioritized o1, Prioritized o2) {
        if (o1.isHighPriority() && !o2.isHighPriority()) {
            return -1;
        } else if (o2.isHighPriority() && !o1.isHighPriority()) {
            return 1;
        }
        // Both or neither are high priority: the lower value sorts first. Integer.compare cannot
        // overflow the way subtraction can.
        return Integer.compare(o1.getPriorityInfo().getValue(), o2.getPriorityInfo().getValue());
    }
}
