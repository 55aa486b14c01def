/*
 * Plays audio from a URL string through one MediaPlayer, which each play call replaces.
 * Preparation is asynchronous, and the prepared callback starts playback only if isPlaying is
 * still set. Natural completion and a setup exception both release the player and invoke
 * onPlaybackCompleted. A playback error resets the flags and releases the player without invoking
 * it.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

/**
 * Plays the chime found at [chimeUrl].
 */
class ChimePlayer(
    @JvmField val context: Context,
    @JvmField val chimeUrl: String,
    @JvmField val onPlaybackCompleted: ActivityFeedbackAction,
) {
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmField
    var isPrepared = false

    @JvmField
    var isPlaying = false

    @JvmField
    var isLooping = false

    /**
     * Prepares and starts chime playback.
     */
    fun play(loop: Boolean) {
        isLooping = loop
        isPlaying = true
        isPrepared = false

        // Detaching listeners first keeps the replaced player's callbacks from changing the flags
        // or calling onPlaybackCompleted.
        mediaPlayer?.let { previous ->
            previous.setOnPreparedListener(null)
            previous.setOnCompletionListener(null)
            previous.setOnErrorListener(null)
            previous.release()
        }
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener {
            isPrepared = true
            if (isPlaying) {
                it.isLooping = isLooping
                it.start()
            }
        }
        player.setOnCompletionListener {
            // Clears the field only if a newer play call has not already replaced this player.
            if (mediaPlayer === it) mediaPlayer = null
            it.release()
            onPlaybackCompleted()
        }
        player.setOnErrorListener { _, _, _ ->
            isLooping = false
            isPrepared = false
            isPlaying = false
            mediaPlayer?.release()
            mediaPlayer = null
            true
        }

        // Failure in setDataSource or prepareAsync is reported as a finished playback.
        try {
            player.setDataSource(context, Uri.parse(chimeUrl))
            player.prepareAsync()
        } catch (e: Exception) {
            isLooping = false
            isPrepared = false
            isPlaying = false
            mediaPlayer?.let { current ->
                current.setOnPreparedListener(null)
                current.setOnCompletionListener(null)
                current.setOnErrorListener(null)
                current.release()
            }
            mediaPlayer = null
            onPlaybackCompleted()
        }
    }
}
