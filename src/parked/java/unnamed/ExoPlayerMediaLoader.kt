package unnamed

import android.net.Uri

/**
 * Given a player reference and a URI, it sets the URI as the player's media item, prepares and
 * starts playback, then sets flag 1 to true.
 */
class ExoPlayerMediaLoader(val playerProvider: PlayerProvider) : TriFunction<PlayerReference, String, Uri, Unit> {
    override fun apply(reference: PlayerReference, key: String, uri: Uri) {
        val exoPlayer = reference.player
        exoPlayer.setMediaItem(MediaItems.fromUri(uri))
        exoPlayer.prepare()
        exoPlayer.play()
        exoPlayer.setFlag(1, true)
    }
}
