/*
 * Keeps the suspended state of UpdateWatchfaceFavoriteStatusUseCase.execute. Its fields hold
 * values that must survive a suspension.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.domain.usecases.watchfacedetail.UpdateWatchfaceFavoriteStatusUseCase",
    f = "UpdateWatchfaceFavoriteStatusUseCase.kt",
    l = [26],
    m = "execute"
)
class UpdateFavoriteStatusContinuation(
    @JvmField val owner: UpdateWatchfaceFavoriteStatusUseCase,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var watchfaceId: String? = null

    @JvmField
    var watchfaceRepository: InstalledWatchfaceRepository? = null

    @JvmField
    var watchfaceCount: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the sign bit and keeps the low bits; for example, 1 becomes Int.MIN_VALUE or 1. It
        // then re-enters execute with this object.
        this.label = this.label or Int.MIN_VALUE
        return owner.execute(null, null, this)
    }
}
