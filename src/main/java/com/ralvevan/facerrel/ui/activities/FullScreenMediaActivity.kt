package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.views.fullscreenmedia.FullScreenMediaViewPager
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import target.ViewTarget
import unnamed.ActivitySourceProvider
import unnamed.EdgeToEdgeHelper
import unnamed.FullScreenShareMenu
import unnamed.VideoPlayer
import unnamed.VideoPreferences

open class FullScreenMediaActivity : NavigationViewActivity(), ActivitySourceProvider {

    /**
     * Page order for the pager, one page per entry. A URL ending in ".mp4" becomes a video page
     * and anything else an image page.
     */
    val imageUrls = ArrayList<String>()
    var shareHelper: FullScreenShareMenu? = null
    var currentBitmap: Bitmap? = null

    var playerView: PlayerView? = null
    var loadingView: View? = null
    var controlsView: View? = null

    lateinit var viewPager: FullScreenMediaViewPager
    lateinit var counterText: TextView
    var playerHelper: VideoPlayer? = null

    /** The player of each video page by its position, from the page's creation until the pager destroys it. */
    val videoPlayers = HashMap<Int, VideoPlayer>()

    open fun getLayoutResId(): Int = R.layout.activity_full_screen_media
    final override fun isTransparentLayout(): Boolean = true
    final override fun isAuthorWatchfaceListMode(): Boolean = true

    /**
     * Image pages load through this target. A success also becomes the bitmap handed to the share
     * helper, so sharing follows the last page that finished loading.
     */
    inner class ImageTarget(view: ImageView) : ViewTarget(view) {
        val viewRef = WeakReference(view)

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
     * Page roots are cast to LinearLayout in destroyItem and isViewFromObject, so the item layout's root must stay a
     * LinearLayout or these casts throw.
     */
    inner class MediaPagerAdapter(private val activity: FullScreenMediaActivity) : PagerAdapter() {
        private val inflater: LayoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun destroyItem(pager: ViewGroup, position: Int, o: Any) {
            activity.videoPlayers.remove(position)?.dispose()
            pager.removeView(o as LinearLayout)
        }

        override fun getCount(): Int = activity.imageUrls.size

        override fun instantiateItem(pager: ViewGroup, position: Int): Any {
            val view = inflater.inflate(R.layout.layout_fullcreen_media_viewpager_item, pager, false)

            val imageView: View = view.findViewById(R.id.imageView)
            val videoView: View = view.findViewById(R.id.playerView)

            val imageUrl: String = activity.imageUrls[position]

            // Determine if an image or video was clicked to give the respective view visibility.
            if (imageUrl.endsWith(".mp4")) {
                imageView.visibility = View.GONE
                videoView.visibility = View.VISIBLE
                activity.findViewById<View>(R.id.player_controls)?.let { controlsView = it }

                // bind video to ViewPager item. Each video page has its own player; only the
                // current page's plays, and onPageSelected starts and stops them.
                val pagePlayer = VideoPlayer(activity).also { VideoPlayer.prepare(it, videoView as? PlayerView, imageUrl) }
                pagePlayer.player.playWhenReady = position == activity.viewPager.currentItem
                activity.videoPlayers[position] = pagePlayer
                VideoPreferences.getInstance(activity).store.put(imageUrl, true)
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
                    // Picasso keeps only a weak reference to a target: the page's view holds it.
                    imageView.tag = target
                    Picasso.get().load(activity.imageUrls[position]).into(target)
                }
            }

            // The returned view is the key that destroyItem and isViewFromObject later receive, so it must be the same view
            // added here.
            pager.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, o: Any): Boolean = view == o as LinearLayout
    }

    override fun getTabItems(activity: Activity): List<Any?> {
        // Ensures the share helper exists before building the list, which then holds at most that
        // one item.
        refreshShareState()
        val tabItems = mutableListOf<Any?>()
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
            shareHelper = FullScreenShareMenu(this)
        }
        shareHelper?.value = currentBitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutResId())
        EdgeToEdgeHelper.applyEdgeToEdge(this, ContextCompat.getColor(this, R.color.black))

        setComponentProvider(this)
        setToolbarTitle("")

        counterText = findViewById<TextView>(R.id.imageCounterText)!!
        loadingView = findViewById(R.id.fullscreen_media_loading_view)
        findViewById<View>(R.id.playerView)?.let { if (it is PlayerView) playerView = it }
        findViewById<View>(R.id.player_controls)?.let { controlsView = it }
        val intent = intent
        if (intent != null) {

            // A video extra takes precedence. Image extras are ignored, and viewPager is never
            // initialized on this path, so nothing may touch it afterwards.
            val videoUrlExtra: String? = intent.getStringExtra("FullScreenMediaActivity_videoUrlExtra")
            if (videoUrlExtra != null) {
                refreshShareState()
                playerHelper?.dispose()
                playerHelper = VideoPlayer(this).also { VideoPlayer.prepare(it, playerView, videoUrlExtra) }
                VideoPreferences.getInstance(this).store.put(videoUrlExtra, true)
                controlsView?.let { playerHelper?.bindMuteButton(this, it) }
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

                viewPager = findViewById<FullScreenMediaViewPager>(R.id.full_screen_media_viewpager)!!
                viewPager.adapter = MediaPagerAdapter(this)

                val videoPageChangeListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageSelected(selectedItemPosition: Int) {
                        // With one page the counter is hidden. Otherwise position 1 of 5 shows
                        // "2/5".
                        if (imageUrls.size == 1) {
                            counterText.visibility = View.GONE
                        } else {
                            counterText.text = "${selectedItemPosition + 1}/${imageUrls.size}"
                        }
                        videoPlayers.forEach { (position, pagePlayer) ->
                            val player = pagePlayer.player
                            //If the user is back to a video, restart it. Every other page's video stops.
                            if (position == selectedItemPosition) {
                                // Seeks to 0 ms before playing, so returning to a video restarts
                                // it.
                                player.seekTo(player.currentMediaItemIndex, 0L)
                                player.playWhenReady = true // Only play the video if it's the current view in view.
                                controlsView?.let { pagePlayer.bindMuteButton(this@FullScreenMediaActivity, it) }
                            } else {
                                player.playWhenReady = false
                            }
                        }
                    }

                    //Required by the listener, nothing to do here.
                    override fun onPageScrollStateChanged(state: Int) {}
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }
                }
                viewPager.addOnPageChangeListener(videoPageChangeListener)
                // indexOf gives -1 when no single URL was passed or it is missing, and ViewPager
                // treats a negative index as the first page.
                viewPager.currentItem = imageUrls.indexOf(imageUrlExtra)
                // The pager need not report the starting page itself, for example when page 0 is
                // already current. Posting also lets it create its pages first, so their players
                // exist before the handler runs.
                viewPager.post(Runnable {
                    videoPageChangeListener.onPageSelected(viewPager.currentItem)
                })
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Releases the player of the single video extra and those of the pages still created.
        playerHelper?.dispose()
        videoPlayers.values.forEach { it.dispose() }
    }
}
