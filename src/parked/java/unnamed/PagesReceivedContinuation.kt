/*
 * Keeps the locals of a suspended LooksFeedViewModel.onPagesReceived call. On resume it stores the
 * result and re-enters that method, passing itself as the continuation.
 */
package unnamed

class PagesReceivedContinuation(
    val viewModel: LooksFeedViewModel,
    completion: ContinuationCallback<*>?,
) : ContinuationImpl(completion) {
    var state: LooksFeedViewModel? = null
    var pageData: PageData? = null
    var page: UserState? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return viewModel.onPagesReceived(null, null, null, this)
    }
}
