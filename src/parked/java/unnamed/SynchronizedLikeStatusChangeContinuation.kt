/*
 * Holds the resume state for synchronizedLikeStatusChange. On resume it saves the result, sets
 * label's sign bit and calls the repository again, passing itself as the continuation.
 */
package unnamed

internal class SynchronizedLikeStatusChangeContinuation(
    private val repository: SynchronizedRepositoryImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var first: Any? = null
    var block: Function1<*, *>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.synchronizedLikeStatusChange(null, this)
    }
}
