/*
 * Forwards player callbacks into state holders: the loading flag goes into playing and each
 * playback state into the int holder.
 */
package unnamed

class PlaybackListener(
    val state: IntState,
    val playing: MutableValue<Boolean>,
) : VideoPlayerView.Listener {
    override fun onLoadingChanged(isLoading: Boolean) {
        playing.value = isLoading
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        state.writeInt(playbackState)
    }
}
