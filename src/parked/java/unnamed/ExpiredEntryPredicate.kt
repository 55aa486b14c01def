/*
 * Treats a cache entry as expired once its age by wall clock strictly exceeds defaultDelay.
 */
package unnamed

class ExpiredEntryPredicate : Function1<ExpiringCache.Entry, Boolean> {
    override fun invoke(entry: ExpiringCache.Entry): Boolean {
        return System.currentTimeMillis() - entry.timestamp > defaultDelay.inWholeMilliseconds
    }
}
