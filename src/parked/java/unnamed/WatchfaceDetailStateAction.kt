/*
 * Flips the item's favorite state through the view model based on the current PlaybackState.
 * Stopped requests Paused, Paused requests Stopped, and Playing changes nothing.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

class WatchfaceDetailStateAction(val state: PlaybackState, val activity: WatchfaceDetailActivity, val item: ScreenState.Success) : () -> Unit {
    override fun invoke() {
        when (state) {
            is PlaybackState.Stopped -> activity.viewModel.modifyFavoriteState(
                item.data.id,
                PlaybackState.Paused
            )
            is PlaybackState.Paused -> activity.viewModel.modifyFavoriteState(
                item.data.id,
                PlaybackState.Stopped
            )
            is PlaybackState.Playing -> {
            }
        }
    }
}
