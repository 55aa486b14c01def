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
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Plays a background video in a [VideoView] or [SimpleExoPlayerView], with a muted image placeholder.
 */
class VideoBackgroundController(context: Context) : DisposableResource {
	var playerCreated: Boolean = false
	var placeholderShown: Boolean = false
	var alpha: Float = 0.0f
	var disposed: Boolean = false

	val baseLazy = LazyValues.of(NoArgThunk(2))
	val playerLazy = LazyValues.of(PairThunk(4, this, context))
	val dataSourceFactoryLazy = LazyValues.of(PairProvider(5, context, this))
	val extractorsFactoryLazy = LazyValues.of(NoArgProvider(5))
	val mediaControllerLazy = LazyValues.of(ActionThunk(context, 14))

	/**
	 * Shows the placeholder on [view], makes it visible and attaches a click listener to it.
	 */
	fun bindTo(parent: Context, view: View) {
		// showPlaceholder reads player, so binding forces the player to be created.
		this.showPlaceholder(view)
		// 0 is View.VISIBLE.
		view.visibility = 0
		view.setOnClickListener(PlaceholderClickListener(this, parent, view))
	}

	/**
	 * Sets the video source for [view], or hides the view when [path] is null.
	 */
	fun setVideoSource(view: View, path: String?) {
		if (path == null) {
			// 8 is View.GONE.
			view.visibility = 8
		} else {
			view.visibility = 0
			val uri: Uri = Uri.parse(path)
			// Views of other types are only made visible and do not play anything.
			when (view) {
				is VideoView -> {
					view.setMediaController(mediaControllerLazy.value as MediaController)
					view.setVideoURI(uri)
					view.start()
				}
				is SimpleExoPlayerView -> {
					view.setPlayer(player)
					val controls: PlaybackControlView? = view.f
					controls?.a()
					val source = UriMediaSource(
						uri,
						dataSourceFactoryLazy.value as StreamSourceFactory,
						extractorsFactoryLazy.value as ContainerParserFactory
					)
					val engine = player.engine
					val timelineEmpty = engine.timeline.isEmpty()
					val listeners: CopyOnWriteArraySet<PlayerContract.Listener> = engine.listeners
					// Reset the timeline and track selections before preparing the new source
					if (!timelineEmpty || engine.manifest != null) {
						engine.timeline = MediaTimeline.EMPTY
						engine.manifest = null
						for (listener in listeners) {
							listener.onTimelineReset()
						}
					}
					if (engine.tracksSelected) {
						engine.tracksSelected = false
						engine.trackSelections = engine.emptyTrackSelections
						for (listener in listeners) {
							listener.onTracksReset()
						}
					}
					// The count goes up before the prepare message is posted.
					engine.pendingPrepareCount++
					engine.internalPlayer.handler.obtainMessage(0, 1, 0, source).sendToTarget()
					player.setPlaying(true)
				}
			}
		}
	}

	/**
	 * The player created lazily for this controller.
	 */
	val player: VideoPlayer
		get() = playerLazy.value as VideoPlayer

	/**
	 * Releases the player if it was created and marks this controller as disposed.
	 */
	override fun dispose() {
		if (this.playerCreated) {
			// Message 5 is posted before release message 6 is sent under the worker lock.
			player.engine.internalPlayer.handler.sendEmptyMessage(5)
			val videoPlayer = player
			val engine = videoPlayer.engine
			val worker = engine.internalPlayer
			synchronized(worker) {
				if (!worker.released) {
					worker.handler.sendEmptyMessage(6)
					// Blocks until the worker reports release. An interrupt is noted and
					// waiting continues, so dispose does not return early; the flag is
					// restored once the wait is over.
					var wasInterrupted = false
					while (!worker.released) {
						try {
							(worker as Object).wait()
						} catch (e: InterruptedException) {
							wasInterrupted = true
						}
					}
					if (wasInterrupted) {
						Thread.currentThread().interrupt()
					}
					// The thread quits only on the path that requested the release.
					worker.playbackThread.quit()
				}
			}
			// Drops events still queued for this player.
			engine.eventHandler.removeCallbacksAndMessages(null)
			videoPlayer.clearVideoOutput()
			val surface: Surface? = videoPlayer.surface
			if (surface != null) {
				// The surface is released only when owned, but the reference is cleared either
				// way.
				if (videoPlayer.ownsSurface) {
					surface.release()
				}
				videoPlayer.surface = null
			}
		}
		// Set even when no player was created.
		this.disposed = true
	}

	/**
	 * Mutes the player and shows the placeholder image on [view]
	 */
	fun showPlaceholder(view: View) {
		this.alpha = 1.0f
		// Volume 0 mutes playback.
		player.setVolume(0.0f)
		this.placeholderShown = true
		when (view) {
			is ImageView -> {
				// ImageView gets the drawable as its image; other views get it as their
				// background.
				view.setImageResource(2131231657)
			}
			else -> view.setBackgroundResource(2131231657)
		}
	}

	/**
	 * Indicates whether or not this instance has been disposed.
	 */
	override fun isDisposed(): Boolean {
		return this.disposed
	}
}
