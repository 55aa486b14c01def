package unnamed

/**
 * Source of items that can be looked up by name or queried with filters.
 */
interface FeedRepository {
    /**
     * Looks up a single item by name.
     */
    fun findItem(
        name: Oa2,
        location: bV1,
    ): FP?

    /**
     * Returns the items accepted by the given filters.
     */
    fun getItems(
        scope: dm0 = dm0.m,
        utilityClass: (Oa2) -> Boolean = h22.a.b,
    ): Collection<Xc0>
}
