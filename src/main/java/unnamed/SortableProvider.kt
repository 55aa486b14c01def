package unnamed

/**
 * A face list that can be sorted (the my-faces tabs, a collection's grid, explore's lists); the
 * order is kept by name in the "prefWatchFaceSorting" preference.
 */
interface SortableProvider {
    enum class SortOrder {
        NONE,
        USAGE,
        ALPHABETICAL,
        RECENT,
    }

    fun setSortOrder(sortOrder: SortOrder?)
}
