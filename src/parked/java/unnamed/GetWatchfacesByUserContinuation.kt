/*
 * Saved state for a suspended getWatchfacesByUser call. Resuming stores the result, sets the top
 * bit of label while keeping its lower bits (2 becomes Int.MIN_VALUE or 2), and calls
 * getWatchfacesByUser again with this object.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.data.datasources.network.WatchfaceApiImpl",
    f = "WatchfaceApiImpl.kt",
    l = [75, 199, 199, 213],
    m = "getWatchfacesByUser"
)
class GetWatchfacesByUserContinuation(
    val api: WatchfaceApiImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var userId: Any? = null
    var request: ChannelSignal? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return api.getWatchfacesByUser(null, null, null, false, null, 0, this)
    }
}
