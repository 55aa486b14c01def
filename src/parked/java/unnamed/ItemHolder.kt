package unnamed

/**
 * Keeps the given list as-is; checkItems() always returns false.
 */
class ItemHolder(val items: List<HeldItem>) {
    // Visits every item but never reports a match
    fun checkItems(): Boolean {
        for (itemIndex in items.indices) {
            val item = items[itemIndex]
        }
        return false
    }
}
