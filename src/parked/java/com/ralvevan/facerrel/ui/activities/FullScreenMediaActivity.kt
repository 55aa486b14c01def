package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.views.fullscreenmedia.FullScreenMediaViewPager
import com.squareup.picasso.Picasso
import unnamed.ActivitySourceProvider
import unnamed.AiCreationStore
import unnamed.BitmapLoader
import unnamed.EdgeToEdgeHelper
import unnamed.ImageLoader
import unnamed.ImageRequest
import unnamed.ShareHelper
import unnamed.T22
import unnamed.VideoBackgroundController
import unnamed.e80

open class FullScreenMediaActivity : NavigationViewActivity(), ActivitySourceProvider {

    /**
     * Page order for the pager, one page per entry. A URL ending in ".mp4" becomes a video page
     * and anything else an image page.
     */
    val imageUrls = ArrayList<String>()
    var shareHelper: ShareHelper? = null
    var currentBitmap: Bitmap? = null

    var playerView: SimpleExoPlayerView? = null
    var loadingView: View? = null
    var controlsView: View? = null

    lateinit var viewPager: FullScreenMediaViewPager
    lateinit var counterText: TextView
    var playerHelper: VideoBackgroundController? = null

    open fun getLayoutResId(): Int = R.layout.activity_full_screen_media
    final override fun isTransparentLayout(): Boolean = true
    final override fun isAuthorWatchfaceListMode(): Boolean = true

    /**
     * Image pages load through this target. A success also becomes the bitmap handed to the share
     * helper, so sharing follows the last page that finished loading.
     */
    inner class ImageTarget(view: ImageView) : ImageLoader(view) {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            super.onBitmapLoaded(bitmap, from)
            this@FullScreenMediaActivity.currentBitmap = bitmap
            this@FullScreenMediaActivity.refreshShareState()

            val view = viewRef.get()
            if (view != null) {
                val width = bitmap.width
                val height = bitmap.height
                view.visibility = View.VISIBLE
            } else {
                Log.e("FullScreenMediaActivity", "View ref was null")
            }
            loadingView?.visibility = View.GONE
        }

        override fun onBitmapFailed(paramException: Exception, errorDrawable: Drawable?) {
            super.onBitmapFailed(Exception(), errorDrawable)
            Log.e("FullScreenMediaActivity", "Image failed to load")
            Toast.makeText(this@FullScreenMediaActivity, "Failed to load the image.", Toast.LENGTH_SHORT).show()
            // A single failed image closes the whole activity, even when other pages would load.
            this@FullScreenMediaActivity.finish()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            super.onPrepareLoad(placeHolderDrawable)
            val view = viewRef.get()
            if (view != null) {
                view.visibility = View.GONE
            }
            loadingView?.visibility = View.VISIBLE
        }
    }

    /**
     * Page roots are cast to LinearLayout in a and f, so the item layout's root must stay a
     * LinearLayout or these casts throw.
     */
    inner class MediaPagerAdapter(private val activity: FullScreenMediaActivity) : T22() {
        private val inflater: LayoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun a(pager: ViewPager, position: Int, o: Any) {
            pager.removeView(o as LinearLayout)
        }

        override fun b(): Int = activity.imageUrls.size

        override fun e(pager: ViewPager, position: Int): Any {
            val view = inflater.inflate(R.layout.layout_fullcreen_media_viewpager_item, pager, false)

            val imageView: View = view.findViewById(R.id.imageView)
            val videoView: View = view.findViewById(R.id.playerView)

            val imageUrl: String = activity.imageUrls[position]

            // Determine if an image or video was clicked to give the respective view visibility.
            if (imageUrl.endsWith(".mp4")) {
                imageView.visibility = View.GONE
                videoView.visibility = View.VISIBLE
                // playerView and playerHelper follow the most recently created video page, which
                // is not necessarily the visible one.
                if (videoView is SimpleExoPlayerView) playerView = videoView
                activity.findViewById<View>(R.id.player_controls)?.let { controlsView = it }

                // bind video to ViewPager item
                playerHelper?.dispose()
                playerHelper = VideoBackgroundController(activity)
                playerHelper?.setVideoSource(playerView, imageUrl)
                AiCreationStore.getInstance(activity).flags.put(imageUrl, true)
                controlsView?.let { playerHelper?.bindTo(activity, it) }
            } else {
                // image
                imageView.visibility = View.VISIBLE
                videoView.visibility = View.GONE

                val target = if (imageView is ImageView) {
                    ImageTarget(imageView)
                } else {
                    null
                }

                if (target != null) {
                    ImageRequest(activity, BitmapLoader.fromUrl(activity.imageUrls[position])).loadInto(target)
                }
            }

            // The returned view is the key that a and f later receive, so it must be the same view
            // added here.
            pager.addView(view)
            return view
        }

        override fun f(view: View, o: Any): Boolean = view == o as LinearLayout
    }

    override fun getTabItems(activity: Activity): MutableList<Any> {
        // Ensures the share helper exists before building the list, which then holds at most that
        // one item.
        refreshShareState()
        val tabItems = mutableListOf<Any>()
        shareHelper?.let { tabItems.add(it) }
        return tabItems
    }

    /**
     * Creates the share helper if needed and hands it the current bitmap.
     */
    fun refreshShareState() {
        // Created lazily. Its bitmap stays null until an image loads, and each later refresh
        // overwrites it.
        if (shareHelper == null) {
            shareHelper = ShareHelper(this)
        }
        shareHelper?.bitmap = currentBitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutResId())
        EdgeToEdgeHelper.applyWithColor(this, e80.getColor(this, R.color.black))

        setupToolbar(this)
        setToolbarTitle("")

        counterText = findViewById(R.id.imageCounterText)
        loadingView = findViewById(R.id.fullscreen_media_loading_view)
        findViewById<View>(R.id.playerView)?.let { if (it is SimpleExoPlayerView) playerView = it }
        findViewById<View>(R.id.player_controls)?.let { controlsView = it }
        val intent = intent
        if (intent != null) {

            // A video extra takes precedence. Image extras are ignored, and viewPager is never
            // initialized on this path, so nothing may touch it afterwards.
            val videoUrlExtra: String? = intent.getStringExtra("FullScreenMediaActivity_videoUrlExtra")
            if (videoUrlExtra != null) {
                refreshShareState()
                playerHelper?.dispose()
                playerHelper = VideoBackgroundController(this)
                playerHelper?.setVideoSource(playerView, videoUrlExtra)
                AiCreationStore.getInstance(this).flags.put(videoUrlExtra, true)
                controlsView?.let { playerHelper?.bindTo(this, it) }
            } else {
                val imageUrlListExtra: ArrayList<String>? =
                    intent.getStringArrayListExtra("FullScreenMediaActivity_imageUrlListExtra")
                if (imageUrlListExtra != null) {
                    imageUrls.addAll(imageUrlListExtra)
                }
                val imageUrlExtra: String? = intent.getStringExtra("FullScreenMediaActivity_imageUrlExtra")
                // The single URL is appended only if absent. For example, list [a, b] with extra c
                // gives [a, b, c] starting on page 2, and extra b keeps [a, b] starting on page 1.
                if (imageUrlExtra != null) {
                    refreshShareState()
                    if (!imageUrls.contains(imageUrlExtra)) {
                        imageUrls.add(imageUrlExtra)
                    }
                }

                viewPager = findViewById(R.id.full_screen_media_viewpager)
                viewPager.adapter = MediaPagerAdapter(this)

                val videoPageChangeListener = object : ViewPager.i {
                    override fun d(selectedItemPosition: Int) {
                        // With one page the counter is hidden. Otherwise position 1 of 5 shows
                        // "2/5".
                        if (imageUrls.size == 1) {
                            counterText.visibility = View.GONE
                        } else {
                            counterText.text = "${selectedItemPosition + 1}/${imageUrls.size}"
                        }
                        playerView?.let {
                            val player = it.player
                            //If the user is back to the playing video, restart the video. Else, stop playback.
                            if (imageUrls[selectedItemPosition]?.endsWith(".mp4") == true) {
                                // Seeks to 0 ms before playing, so returning to a video restarts
                                // it.
                                val playback = player.b
                                playback.d(playback.a(), 0L)
                                player.b(true) // Only play the video if it's the current view in view.
                            } else {
                                player.b(false)
                            }
                        }
                    }

                    //Required by the listener, nothing to do here.
                    override fun c(state: Int) {}
                    override fun b(
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }
                }
                viewPager.b(videoPageChangeListener)
                // indexOf gives -1 when no single URL was passed or it is missing, and ViewPager
                // treats a negative index as the first page.
                viewPager.currentItem = imageUrls.indexOf(imageUrlExtra)
                // The pager need not report the starting page itself, for example when page 0 is
                // already current. Posting also lets it create its pages first, so playerView is
                // set before the handler runs.
                viewPager.post(Runnable {
                    videoPageChangeListener.d(viewPager.currentItem)
                })
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Releases the player of the last created video page, or of the single video extra.
        playerHelper?.dispose()
    }
}
