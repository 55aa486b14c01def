package unnamed

import android.content.Context
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import java.util.concurrent.ConcurrentHashMap

/** Plays one video in a [PlayerView] (media3), looping, with a mute button. */
class VideoPlayer(context: Context) {
    val player: ExoPlayer = ExoPlayer.Builder(context.applicationContext).build()

    /** Mutes and unmutes the video; the button shows while the video does. */
    fun bindMuteButton(context: Context, button: View) {
        button.visibility = View.VISIBLE
        button.setOnClickListener { player.volume = if (player.volume > 0f) 0f else 1f }
    }

    fun dispose() = player.release()

    companion object {
        /** Shows [view] and starts the video at [url] in it. */
        @JvmStatic
        fun prepare(videoPlayer: VideoPlayer, view: PlayerView?, url: String) {
            view ?: return
            view.visibility = View.VISIBLE
            view.player = videoPlayer.player
            videoPlayer.player.repeatMode = ExoPlayer.REPEAT_MODE_ONE
            videoPlayer.player.setMediaItem(MediaItem.fromUri(url))
            videoPlayer.player.prepare()
            videoPlayer.player.playWhenReady = true
        }
    }
}

/** The videos that the full-screen viewer has played in this run (url -> true). */
class VideoPreferences private constructor() {
    @JvmField
    val store: MutableMap<String, Boolean> = ConcurrentHashMap()

    companion object {
        private val instance = VideoPreferences()

        @JvmStatic
        fun getInstance(context: Context): VideoPreferences = instance
    }
}
