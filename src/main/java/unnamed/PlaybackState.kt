/*
 * Closed set of three singleton playback states, so a when over them needs no else branch.
 */
package unnamed

sealed class PlaybackState {
    object Stopped : PlaybackState()

    object Playing : PlaybackState()

    object Paused : PlaybackState()
}
