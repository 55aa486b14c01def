/*
 * Holds the suspension state of a follow-request operation: the view model, the saved locals and
 * the resume result. When resumed, it re-enters the static function and passes itself as the
 * continuation.
 */
package unnamed

/**
 * Suspension state of WatchfaceDetailViewModel.trackFollowOperationRequest.
 */
class TrackFollowOperationRequestContinuation(
    val savedViewModel: WatchfaceDetailViewModel,
    completion: ContinuationBase?
) : ContinuationBase(completion) {
    var spec: WatchfaceDetailViewModel? = null
    var target: UserTarget? = null
    var operation: OperationState? = null
    var result: Any? = null
    var label: Int = 0
    
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return WatchfaceDetailViewModel.trackFollowOperationRequest(savedViewModel, null, this)
    }
}
