/*
 * A suspend function object that, each time it is invoked with a scope, asks the view model to
 * load the watchface id it holds.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class WatchfaceDetailSuspendAction(
    val viewModel: WatchfaceDetailViewModel,
    val watchfaceId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadWatchface(watchfaceId)
    }
}
