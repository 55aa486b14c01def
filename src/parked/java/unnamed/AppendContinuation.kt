/*
 * Keeps the source, items, item and label of a suspended SuggestedWatchfacesCacheDataSource.append
 * call. invokeSuspend stores the result, sets label's top bit and calls append again with null and
 * itself.
 */
package unnamed

/**
 * Continuation implementation for executing [SuggestedWatchfacesCacheDataSource.append].
 */
class AppendContinuation(
    private val computation: SuggestedWatchfacesCacheDataSource,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var source: SuggestedWatchfacesCacheDataSource? = null
    var items: List<*>? = null
    var item: AiCreationJob2? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return computation.append(null, this)
    }
}
