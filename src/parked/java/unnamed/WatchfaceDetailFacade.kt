package unnamed

import android.content.res.Resources

/**
 * Holds the view model whose scope owns the refresh coroutine.
 */
class WatchfaceDetailFacade(
    @JvmField val viewModel: WatchfaceDetailViewModel,
    @JvmField val repository: C90,
    @JvmField val analytics: Content,
    @JvmField val resources: Resources
) {
    // Starts the refresh coroutine in the view model's scope.
    fun refresh() {
        rY2.l(viewModel.scope, null, null, RefreshCoroutine(null, viewModel), 3)
    }
}
