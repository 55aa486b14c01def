/*
 * Binds a media URL to a VideoView or an ExoPlayer view and tears the player down on dispose. The
 * player, the data source and extractors factories, the media controller and the placeholder
 * holder are each created lazily on first use, so the first getPlayer call builds the player.
 * showPlaceholder shows a placeholder image with the player muted and installs a click listener.
 * playMedia starts playback on the given view, and dispose stops and releases the player only when
 * prepared is set, always marking the binder disposed.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView

import com.google.android.exoplayer2.ui.PlaybackControlView
import com.google.android.exoplayer2.ui.SimpleExoPlayerView

class MediaPlayerBinder(context: Context) : Disposable4 {

    @JvmField
    var prepared = false
    @JvmField
    var placeholderShown = false
    @JvmField
    var volume = 0F
    @JvmField
    var disposed = false

    @JvmField
    val placeholderHolder = lazy(PlaceholderHolderProvider())

    @JvmField
    val playerHolder = lazy(PlayerHolderProvider(this, context))

    @JvmField
    val dataSourceFactory = lazy(DataSourceFactoryProvider(this, context))

    @JvmField
    val extractorsFactory = lazy(ExtractorsFactoryProvider())

    @JvmField
    val mediaControllerHolder = lazy(MediaControllerProvider(context))

    /**
     * The image is set before the view becomes visible, and setPlaceholderImage creates the player
     * if it does not exist yet.
     */
    fun showPlaceholder(context: Context, view: View) {
        setPlaceholderImage(view)
        view.visibility = View.VISIBLE
        view.setOnClickListener(PlaceholderClickListener(this, context, view))
    }

    fun playMedia(view: View, url: String?) {
        // A null URL hides the view and starts nothing.
        if (url == null) {
            view.visibility = View.GONE
            return
        }

        view.visibility = View.VISIBLE
        val uri = Uri.parse(url)

        // Views of any other type are made visible but get no playback, because this when has no
        // else branch.
        when (view) {
            is VideoView -> {
                val videoView = view

                videoView.setMediaController(mediaControllerHolder.value as MediaController?)
                videoView.setVideoURI(uri)
                videoView.start()
            }

            is SimpleExoPlayerView -> {
                val playerView = view

                playerView.setPlayer(getPlayer())
                // The control view can be absent, so a() is called only when it is present.
                val controller: PlaybackControlView? = playerView.f
                if (controller != null) {
                    controller.a()
                }
                // Reading the two factory values here creates them on the first playback.
                val mediaSource = MediaSourceRequest(uri, dataSourceFactory.value as JavaBlockDecoder, extractorsFactory.value as MediaExtractorFactory)

                // Resets timeline and track selection, then posts the prepare message (0) to the playback thread.
                val engine = getPlayer().engine
                val timelineEmpty = engine.timeline.isEmpty()
                val listeners = engine.listeners
                // Listeners hear of the change only when there was a timeline or manifest to
                // clear.
                if (!timelineEmpty || engine.manifest != null) {
                    engine.timeline = MediaTimeline.EMPTY
                    engine.manifest = null
                    for (listener in listeners) {
                        listener.onTimelineChanged()
                    }
                }
                if (engine.tracksSelected) {
                    engine.tracksSelected = false
                    val emptyTrackGroups = TrackGroupList.EMPTY
                    engine.trackSelections = engine.emptyTrackSelections
                    for (listener in listeners) {
                        listener.onTracksChanged()
                    }
                }
                // Counts this prepare as pending before it is posted to the playback thread's
                // handler.
                engine.pendingPrepareAcks++
                engine.internalPlayer.handler.obtainMessage(0, 1, 0, mediaSource).sendToTarget()

                getPlayer().setPlayWhenReady(true)
            }
        }
    }

    fun getPlayer(): VideoPlayer {
        return playerHolder.value as VideoPlayer
    }

    fun setPlaceholderImage(view: View) {
        // Records 1 in volume while the player itself is set to 0.
        volume = 1F
        getPlayer().setVolume(0F)

        placeholderShown = true

        when (view) {
            is ImageView -> {
                view.setImageResource(2131231597)
            }
            else -> {
                view.setBackgroundResource(2131231597)
            }
        }
    }

    override fun dispose() {
        // When prepared is false, nothing is released and only disposed is set.
        if (prepared) {
            // Stops playback (5), then releases the playback thread (6) and waits for it.
            getPlayer().engine.internalPlayer.handler.sendEmptyMessage(5)
            val player = getPlayer()
            val engine = player.engine
            val internalPlayer = engine.internalPlayer
            // Object.wait requires holding the monitor of internalPlayer, which this block takes.
            synchronized(internalPlayer) {
                if (!internalPlayer.released) {
                    internalPlayer.handler.sendEmptyMessage(6)
                    var wasInterrupted = false
                    // The loop rechecks released after every wakeup, spurious ones included.
                    while (!internalPlayer.released) {
                        try {
                            (internalPlayer as java.lang.Object).wait()
                        } catch (e: InterruptedException) {
                            // Notes the interrupt, then keeps waiting until released.
                            wasInterrupted = true
                        }
                    }
                    if (wasInterrupted) {
                        // Restores the interrupt flag once the wait is over.
                        Thread.currentThread().interrupt()
                    }
                    // The playback thread is quit only once the player reports released.
                    internalPlayer.playbackThread.quit()
                }
            }
            engine.eventHandler.removeCallbacksAndMessages(null)
            player.removeSurfaceCallbacks()
            val surface: Surface? = player.surface
            if (surface != null) {
                // A surface the player does not own is dropped without being released.
                if (player.ownsSurface) {
                    surface.release()
                }
                player.surface = null
            }
        }

        disposed = true
    }

    override val isDisposed: Boolean
        get() = disposed
}
