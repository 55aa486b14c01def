package unnamed

/**
 * Suspension state of [StorefrontCacheDataSource.getValidEntry]: the values it keeps across a
 * suspension, the last result and the resume label.
 */
@ContinuationMetadata(
    c = "io.facer.kmm.data.datasources.local.StorefrontCacheDataSource",
    f = "StorefrontCacheDataSource.kt",
    l = 77,
    m = "getValidEntry"
)
class GetValidEntryContinuation(
    val dataSource: StorefrontCacheDataSource,
    completion: SuspendContinuation
) : SuspendContinuation(completion) {
    var savedDataSource: StorefrontCacheDataSource? = null
    var savedKey: StorefrontCacheKey? = null
    var savedEntry: StorefrontCacheEntry? = null
    var savedPayload: CachedPayload? = null
    var savedTime: Long = 0L
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        // Kept so the resumed function can read the value or failure delivered by the suspension.
        this.result = result
        // Marks the continuation as resumed so the suspend function picks up its saved state
        label = label or Int.MIN_VALUE
        // On resume the null and 0L arguments are ignored; state comes from the saved fields.
        return dataSource.getValidEntry(null, null, 0L, this)
    }
}
