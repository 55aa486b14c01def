/*
 * Keeps state for a suspended GarminWatchRepositoryImpl.openRuntimeListing call. invokeSuspend
 * stores the result, sets label's top bit and calls openRuntimeListing again with itself.
 */
package unnamed

/**
 * Continuation for [GarminWatchRepositoryImpl.openRuntimeListing].
 */
class OpenRuntimeListingContinuation2(
    private val repository: GarminWatchRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.openRuntimeListing(this)
    }
}
