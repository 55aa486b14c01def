/*
 * Continuation for the suspending restoreBrokenSubscriptionTransactions call. On resume it stores
 * the result, sets the sign bit of resumeState, and calls the repository method again with itself.
 */
package unnamed

class RestoreSubscriptionsContinuation2(
    val repository: PurchaseApiImpl,
    completion: ContinuationBase?
) : ContinuationBase(completion) {

    var savedState: Any? = null
    var savedRecord: PurchaseRecord? = null
    var rawResult: Any? = null
    var resumeState: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.rawResult = result
        // ORing with Int.MIN_VALUE sets only the sign bit, so state 1 becomes -2147483647 and the
        // lower bits are kept.
        this.resumeState = this.resumeState or Int.MIN_VALUE
        return repository.restoreBrokenSubscriptionTransactions(null, null, this)
    }
}
