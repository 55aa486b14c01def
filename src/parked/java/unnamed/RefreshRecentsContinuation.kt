/*
 * State for a suspended refreshRecents call: each resumption stores the incoming result and calls
 * refreshRecents again with false and this continuation.
 */
package unnamed

internal class RefreshRecentsContinuation(private val viewModel: WatchboxRecentsViewModel, completion: BaseContinuation?) :
    BaseContinuation(completion) {
    var result:Any? = null
    var label:Int = 0
    var cachedViewModel:WatchboxRecentsViewModel? = null
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return WatchboxRecentsViewModel.refreshRecents(viewModel, false, this)
    }
}
