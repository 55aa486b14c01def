package unnamed

/**
 * A face list whose order the user picks: the newest faces first, or the most synced first.
 */
interface FeedSortFragment {

    enum class SortOrder {
        RECENT,
        SYNC_COUNT_DESC
    }

    fun setSortOrder(sortOrder: SortOrder?)
}
