/*
 * Binds a video URL to either a platform VideoView or an ExoPlayer view, and wires a mute toggle
 * that controls the ExoPlayer volume. A single lazily built SimpleExoPlayer is shared by
 * bindVideo, the mute handlers and dispose, so the first of them to touch it creates it. dispose
 * releases that player only if it was actually created, so disposing a binder that never used
 * ExoPlayer does no player work.
 */
package com.ralvevan.facerrel.lib.ui.binder

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ralvevan.facerrel.lib.R
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmOverloads

class VideoViewBinder(context: Context) : Disposable {

    private val bandwidthMeter: DefaultBandwidthMeter by lazy { DefaultBandwidthMeter() }
    /**
     * Building the player sets hasCreatedPlayer, which dispose checks instead of reading the lazy
     * value.
     */
    private val player: SimpleExoPlayer by lazy {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(trackSelectionFactory)
        hasCreatedPlayer = true
        return@lazy ExoPlayerFactory.newSimpleInstance(context, trackSelector)
    }
    private val dataSourceFactory: DefaultDataSourceFactory by lazy { DefaultDataSourceFactory(context, Util.getUserAgent(context, "Facer"), bandwidthMeter) }
    private val extractorsFactory: DefaultExtractorsFactory by lazy { DefaultExtractorsFactory() }
    private val mediaController: MediaController by lazy { MediaController(context) }

    private var hasCreatedPlayer: Boolean = false
    private var hasBeenDisposed: Boolean = false
    private var isMuted: Boolean = false
    private var currentVolume: Float = 0F

    @JvmOverloads
    fun bindVideo(view: View, url: String?, repeatMode: Int = 0) {
        // A null URL hides the view instead of leaving old content showing; views of any other
        // type are made visible but get nothing bound.
        if (url == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            val uri = Uri.parse(url)

            // The VideoView path plays through the platform player with the shared MediaController
            // and never creates the ExoPlayer.
            if (view is VideoView) {
                view.setMediaController(mediaController)
                view.setVideoURI(uri)
                view.start()
            } else if (view is SimpleExoPlayerView) {
                view.player = player
                view.controllerAutoShow = false
                view.hideController()

                // The two nulls mean no event handler and no listener are attached to the source.
                val source = ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null)
                player.prepare(source)
                player.playWhenReady = true
                // The repeat mode goes straight to ExoPlayer; the default 0 plays the video once
                // without repeating.
                player.repeatMode = repeatMode
            }
        }
    }

    fun bindMuteButton(context: Context, view: View) {
        // The button always starts in the muted state, so playback begins silent after binding.
        mute(context, view)
        view.visibility = View.VISIBLE
        view.setOnClickListener(View.OnClickListener {
            if (isMuted) {
                unmute(context, view)
            } else {
                mute(context, view)
            }
        })
    }

    private fun mute(context: Context, view: View) {
        // The restore volume is fixed at 1.0 here, so unmute always returns to full volume.
        currentVolume = 1.0F
        player.volume = 0F
        isMuted = true
        if (view is ImageView) {
            view.setImageResource(R.drawable.soundoff)
        } else {
            view.setBackgroundResource(R.drawable.soundoff)
        }
    }

    private fun unmute(context: Context, view: View) {
        player.volume = currentVolume
        isMuted = false
        if (view is ImageView) {
            view.setImageResource(R.drawable.soundon)
        } else {
            view.setBackgroundResource(R.drawable.soundon)
        }
    }

    override fun isDisposed(): Boolean {
        return hasBeenDisposed
    }

    override fun dispose() {
        // This guard keeps dispose from creating a player only to release it.
        if (hasCreatedPlayer) {
            player.stop()
            player.release()
        }

        // The flag is set whether or not a player existed.
        hasBeenDisposed = true
    }
}
