/*
 * Continuation for UpdateWatchfaceFavoriteStatusUseCase, with slots for a string, watch face info
 * and an int status. On resume it saves the result, sets the sign bit of label and re-enters
 * handle with itself.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.domain.usecases.watchfacedetail.UpdateWatchfaceFavoriteStatusUseCase",
    f = "UpdateWatchfaceFavoriteStatusUseCase.kt",
    l = [26],
    m = "execute",
)
class UpdateFavoriteContinuation(
    val useCase: UpdateWatchfaceFavoriteStatusUseCase,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return useCase.handle(null, null, this)
    }

    public var result: Any? = null

    var label1: String? = null

    var watchfaceInfo: WatchfaceInfo? = null

    var status: Int = 0

    public var label: Int = 0
}
