/*
 * Sorts WeightedItems.Item values by ascending weight; Float.compare puts NaN after every other
 * weight.
 */
package unnamed;

import java.util.Comparator;

public final class FloatFieldComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        WeightedItems.Item num1 = (WeightedItems.Item) first;
        WeightedItems.Item num2 = (WeightedItems.Item) second;

        return Float.compare(num1.weight, num2.weight);
    }
}
