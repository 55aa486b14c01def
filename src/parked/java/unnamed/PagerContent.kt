/*
 * Renders one pager page inside a key block: page 0 shows the caption area for the watchface, and
 * every later page shows the media item at pageIndex minus one. Each page's callbacks are wrapped
 * in remembered action objects, so they are rebuilt only when their inputs change.
 */
package unnamed

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember

class PagerContent(
    private val pageState: DetailContentState.WatchfaceItem,
    private val mediaItems: List<MediaItem>,
    private val style: DetailStyle,
    private val enabled: Boolean,
    private val callbacks: DetailCallbacks,
    private val onPageChanged: (Int) -> Unit,
    private val onMediaSelected: (String) -> Unit,
    private val premiumFlag: State<Boolean>,
    private val loadingFlag: MutableState<Boolean>,
) {
    @Composable
    operator fun PagerScope.invoke(
        pageIndex: Int,
    ) {
        // Keys each page by its content so state moves with the page
        key(
            if (pageIndex == 0) {
                "render-page-${pageState.watchface.id}"
            } else {
                "media-page-${mediaItems[pageIndex - 1].id}"
            },
        ) {
            // Indices are offset by one because page 0 is the render page, so pageIndex 3 shows
            // mediaItems[2], and pageIndex must not exceed mediaItems.size.
            val isFirstPage = pageIndex == 0
            if (isFirstPage) {
                // Captioning is offered only when the pager is enabled and the premium flag is
                // true. Both flags are read as Compose state, so a change recomposes this page.
                MediaCaptionArea(
                    state = pageState,
                    style = style,
                    isCaptioningEnabled = enabled && premiumFlag.value,
                    isLoading = loadingFlag.value,
                    callbacks = callbacks,
                    onPageChanged = remember(callbacks, onPageChanged, pageIndex) {
                        RenderPageAction(callbacks, onPageChanged, pageIndex)
                    },
                )
            } else {
                val mediaItem = mediaItems[pageIndex - 1]
                MediaItemView(
                    item = mediaItem,
                    callbacks = callbacks,
                    onPageChanged = remember(callbacks, onPageChanged, pageIndex) {
                        MediaPageAction(callbacks, onPageChanged, pageIndex)
                    },
                    onMediaSelected = remember(mediaItems, pageIndex, onMediaSelected) {
                        MediaSelectAction(mediaItems, pageIndex, onMediaSelected)
                    },
                )
            }
        }
    }
}
