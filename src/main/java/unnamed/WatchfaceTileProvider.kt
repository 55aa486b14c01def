/*
 * Serves a single-text Wear tile on a background coroutine. Each request reads the selected face
 * id from a preference, looks the face's title up in the watch's face repository and wraps it in a
 * tile timeline. The coroutine scope lives as long as the service does.
 */
package unnamed

import androidx.wear.tiles.LayoutElementBuilders
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileBuilders
import androidx.wear.tiles.TileService
import androidx.wear.tiles.TimelineBuilders
import com.google.common.util.concurrent.ListenableFuture
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.guava.future
import repository.WatchfaceRepository

/**
 * The watch's tile of the face it shows: the selected face's title from the watch's face list (its
 * id while the list doesn't hold it), or that no face is selected.
 */
class WatchfaceTileProvider : TileService() {

    /**
     * SupervisorJob keeps one failed request from cancelling the scope for the requests that come
     * after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onTileRequest(requestParams: RequestBuilders.TileRequest): ListenableFuture<TileBuilders.Tile> =
        scope.future {
            val faceId = StringPreferenceState(this@WatchfaceTileProvider, "selected_watchface").get()
            // No id gives the no-face text, while an id that is missing from the repository or has
            // no title shows the id itself.
            val title = faceId?.let { WatchfaceRepository.getInstance().getWatchface(it)?.title ?: it }
                ?: getString(R.string.wear_home_no_face)
            TileBuilders.Tile.Builder()
                .setResourcesVersion(RESOURCES_VERSION)
                .setTileTimeline(
                    TimelineBuilders.Timeline.fromLayoutElement(
                        LayoutElementBuilders.Text.Builder().setText(title).build()
                    )
                )
                .build()
        }

    override fun onDestroy() {
        // Cancels any tile request that is still running.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val RESOURCES_VERSION = "watchface_tile"
    }
}
