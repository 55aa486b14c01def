/*
 * Continuation for flowWristSelfiePages. On resume it stores the result and calls the method again
 * with a null argument and itself.
 */
package unnamed

class WristSelfieRepositoryPagesContinuation(val repository: WristSelfieRepositoryImpl, completion: ContinuationImpl?): ContinuationImpl(completion) {
    var source: WristSelfieRepositoryImpl? = null
    var pageRequest: SelfieSource? = null
    var flow: Flow2? = null
    var collector: Flow2? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Only the sign bit is added, so label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return repository.flowWristSelfiePages(null, this)
    }
}
