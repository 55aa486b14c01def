/*
 * Toggles chime preview playback based on whether the shared state is Playing. Pausing turns
 * looping off, pauses any existing player and then notifies the callbacks. Starting notifies the
 * callbacks first. It then creates a new player if none exists, starts a prepared one, or
 * otherwise only sets looping. The state itself is never changed here.
 */
package unnamed

import androidx.compose.runtime.MutableState

/** Callback that handles start/pause toggling. */
internal class MediaPlaybackToggle(
    private val state: MutableState<ChimePreviewStep>,
    private val player: ChimePlayer,
    private val callbacks: WatchfaceDetailActions,
) : () -> Unit {
    override fun invoke() {
       val isPlaying = state.value == ChimePreviewStep.Playing
        if (isPlaying) {
            with(player) {
                isLooping = false
                mediaPlayer?.pause()
            }
            callbacks.onPlaybackPaused()
        } else {
            callbacks.onPlaybackStarted()
            with(player) {
                val targetMediaPlayer = mediaPlayer
                if (targetMediaPlayer == null) {
                    play(createNewInstance = true)
                } else if (isPrepared) {
                    targetMediaPlayer.start()
                } else {
                    isLooping = true
                }
            }
        }
    }
}
