/*
 * Holds the suspended state of emitSuccessState: saved view model, success result, device and
 * label. On resume, invokeSuspend stores the result, sets label's sign bit, and re-enters
 * emitSuccessState with this object as its continuation.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.viewmodel.watchfacedetail.WatchfaceDetailViewModel",
    f = "WatchfaceDetailViewModel.kt",
    l = [387, 391],
    m = "emitSuccessState"
)
class EmitSuccessStateContinuation(
    val owner: WatchfaceDetailViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedViewModel: WatchfaceDetailViewModel? = null
    var successResult: FetchResult.ResultSuccess? = null
    var device: ConnectedDevice? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return WatchfaceDetailViewModel.emitSuccessState(owner, null, this)
    }
}
