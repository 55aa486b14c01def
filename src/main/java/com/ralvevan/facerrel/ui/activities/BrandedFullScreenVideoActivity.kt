/*
 * Shows one watch face in a full-screen branded layout with its thumbnail, title and a content
 * area. The face comes either as a parcelled WatchfaceItem extra or as an ID, which is fetched on
 * a background task. Both paths end in bindWatchface, which starts the Picasso thumbnail load and
 * makes the views visible. The views are looked up lazily with findViewById, so each one is
 * resolved only when it is first read. The go-back button closes the activity.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import background.BackgroundTask
import com.ralvevan.facerrel.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import target.ViewTarget
import unnamed.EdgeToEdgeHelper
import unnamed.LegacyWatchfaceFetcher
import unnamed.WatchfaceItem

class BrandedFullScreenVideoActivity : FullScreenMediaActivity() {
    private val layoutResId: Int = R.layout.activity_branded_full_screen_video

    private val titleView = lazy { findViewById<TextView>(R.id.branded_video_title) }
    private val actionButton = lazy { findViewById<View>(R.id.go_back_button) }
    private val thumbnailView = lazy { findViewById<ImageView>(R.id.branded_video_thumbnail) }
    private val imageTarget = lazy { ViewTarget(thumbnailView.value) }
    private val contentView = lazy { findViewById<View>(R.id.branded_video_content) }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The full item extra takes precedence. When it is present, the ID extra is ignored even
        // if the parcel is not a WatchfaceItem; the safe cast then yields null and nothing is
        // bound.
        if (this.getIntent().hasExtra("watchfaceFullExtra")) {
            val watchfaceFullExtra = this.getIntent().getParcelableExtra<Parcelable>("watchfaceFullExtra") as? WatchfaceItem
            if (watchfaceFullExtra != null) {
                this.bindWatchface(watchfaceFullExtra)
            }
        } else if (this.getIntent().hasExtra("WatchfaceID")) {
            val watchfaceId = this.getIntent().getStringExtra("WatchfaceID")
            if (watchfaceId != null) {
                // The fetch runs through BackgroundTask. A result is cast to WatchfaceItem and
                // bound, while a failure is only logged, so the views stay as the layout left
                // them.
                BackgroundTask.submit(WatchfaceLoader(watchfaceId)).build(object : BackgroundTask.ResultCallback() {
                    override fun onResult(result: Any?) {
                        this@BrandedFullScreenVideoActivity.bindWatchface(result as WatchfaceItem)
                    }
                }, object : BackgroundTask.ErrorCallback() {
                    override fun onError(throwable: Throwable) {
                        Log.w("BrandedFullScreenVideo", "Could not load the face $watchfaceId", throwable)
                    }
                })
            }
        }

        EdgeToEdgeHelper.applyEdgeToEdge(this, ContextCompat.getColor(this, R.color.transparent_80pc_black))
        // The button is wired and shown whether or not a face was bound.
        val actionButtonView = this.actionButton.value as View?
        actionButtonView?.setOnClickListener { finish() }
        val actionButtonView2 = this.actionButton.value as View?
        actionButtonView2?.visibility = View.VISIBLE
    }

    fun bindWatchface(watchface: WatchfaceItem) {
        // A face with no thumbnail URL skips the load, but the thumbnail view is still made
        // visible. The same drawable serves as both placeholder and error image.
        watchface.getThumbnail()?.url?.let { url ->
            Picasso.get().load(url).error(R.drawable.large_error_image).placeholder(R.drawable.large_error_image)
                .into(this.imageTarget.value as Target)
        }
        val thumbnail = this.thumbnailView.value as ImageView?
        thumbnail?.visibility = View.VISIBLE
        val title = this.titleView.value as TextView?
        if (title != null) {
            title.text = watchface.getTitle()
        }

        val title2 = this.titleView.value as TextView?
        title2?.visibility = View.VISIBLE
        val content = this.contentView.value as View?
        content?.visibility = View.VISIBLE
    }

    /**
     * This screen has no tabs.
     */
    override fun getTabItems(activity: Activity): List<Any?> {
        return ArrayList()
    }

    override fun getLayoutResId(): Int {
        return layoutResId
    }

    /**
     * Runs as a BackgroundTask job. call blocks while the fetcher executes, and its result is cast
     * to WatchfaceItem, so any other type fails the job.
     */
    class WatchfaceLoader(private val watchfaceId: String) : BackgroundTask.Job {

        override fun call(): WatchfaceItem {
            return LegacyWatchfaceFetcher(null, null).execute(this.watchfaceId) as WatchfaceItem
        }
    }
}
