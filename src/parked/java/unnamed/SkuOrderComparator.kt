package unnamed

// Descending by tracked value; skus without one sort last.
internal class SkuOrderComparator : java.util.Comparator<String> {

    /**
     * Arguments are read in swapped order, which makes the sort descending.
     */
    override fun compare(b: String, a: String): Int {
        val orderA = ActivityTracker.skuOrder()[a]
        val orderB = ActivityTracker.skuOrder()[b]
        return compareValues(orderA, orderB)
    }
}
