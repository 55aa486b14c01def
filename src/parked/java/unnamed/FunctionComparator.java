/*
 * Adapts a two-argument comparison function to Comparator by converting its numeric result to an
 * int ordering.
 */
package unnamed;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {

    public final BoundsComparator comparison;

    public FunctionComparator(BoundsComparator comparison) {
        this.comparison = comparison;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((Number) comparison.invoke(a, b)).intValue();
    }
}
