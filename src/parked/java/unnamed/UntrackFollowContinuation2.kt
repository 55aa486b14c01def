/*
 * Holds saved locals and the label for the suspending untrackFollowOperationRequest. On resume it
 * stores the result, sets the sign bit in label and calls that function again with a null second
 * argument, so execution continues from the saved fields.
 */
package unnamed

// Continuation state of WatchfaceDetailViewModel.untrackFollowOperationRequest
@Jc0(
    c = "io.facer.kmm.viewmodel.watchfacedetail.WatchfaceDetailViewModel",
    f = "WatchfaceDetailViewModel.kt",
    l = [1038],
    m = "untrackFollowOperationRequest",
)
class UntrackFollowContinuation(val viewModel: WatchfaceDetailViewModel, completion: p50?) : p50(completion) {
    var savedViewModel: WatchfaceDetailViewModel? = null
    var savedRequest: xT0? = null
    var savedValue: wa2? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return WatchfaceDetailViewModel.untrackFollowOperationRequest(viewModel, null, this)
    }
}
