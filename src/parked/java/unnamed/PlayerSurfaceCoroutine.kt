/*
 * Moves a player onto an Android view, using the view's tag to remember which SurfacePlayer is
 * currently attached.
 */
package unnamed

import android.view.View

fun playerSurfaceCoroutine(
    composeView: ComposeViewState,
    androidView: View,
    onUpdatePlayerView: (SurfacePlayer, View) -> Unit,
    onClearPlayerView: (SurfacePlayer, View) -> Unit
) {
    var viewTag = androidView.tag as? SurfacePlayer
    // Only a different, still usable player is cleared; running again with the same player skips
    // the clear.
    if (viewTag != null && viewTag != composeView && viewTag.canUseSurface()) {
        onClearPlayerView(viewTag, androidView)
    }
    if (composeView.canUseSurface()) {
        onUpdatePlayerView(composeView, androidView)
        androidView.tag = composeView
    }
}
