/*
 * Suspend state for StorefrontCacheDataSource.set. It has slots for the source, key, entry and
 * lock kept across suspension. Resuming stores the result, sets the sign bit of labelBits and
 * calls set again with itself.
 */
package unnamed

class StorefrontCacheDataSourceSetContinuation(
    val outerDataSource: StorefrontCacheDataSource,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var dataSource: StorefrontCacheDataSource? = null
    var sectionKey: Storefront? = null
    var payload: StorefrontCacheEntry? = null
    var lock: AiCreationJob2? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return outerDataSource.set(null, null, this)
    }
}
