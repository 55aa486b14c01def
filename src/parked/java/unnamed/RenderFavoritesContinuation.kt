/*
 * Continuation for WatchboxFavoritesViewModel.renderFavoritesFromFlow. It keeps the resumed value
 * and calls that function again, passing false and itself.
 */
package unnamed

@Jc0(c = "io.example.kmm.viewmodel.watchbox.WatchboxFavoritesViewModel", f = "WatchboxFavoritesViewModel.kt", l = [120,
        132, 143, 148, 162], m = "renderFavoritesFromFlow")
class RenderFavoritesContinuation(@JvmField val
                                  watchbox: WatchboxFavoritesViewModel, completion: p50?) :
        p50(completion) {
    @JvmField
    var state: WatchboxFavoritesViewModel? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var labelBits: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Only the top bit is added here; the lower label bits stay as they were.
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return watchbox.renderFavoritesFromFlow(false, this)
    }


}
