package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.R
import com.squareup.picasso.Target
import unnamed.ActionThunk
import unnamed.BitmapLoader
import unnamed.ClickListener
import unnamed.EdgeToEdgeHelper
import unnamed.ImageRequest2
import unnamed.LegacyWatchfaceFetcher
import unnamed.SwitchedFunction0
import unnamed.SwitchingSupplier
import unnamed.TaskRunner
import unnamed.TextThunk
import unnamed.ThunkFunction
import unnamed.WatchfaceFull
import unnamed.WatchfaceItem

class BrandedFullScreenVideoActivity : FullScreenMediaActivity() {
    private val layoutResId: Int = R.layout.activity_branded_full_screen_video

    private val titleView = lazy(TextThunk(this, 1))
    private val actionButton = lazy(ActionThunk(this, 1))
    private val thumbnailView = lazy(SwitchingSupplier(this, 2))
    private val imageTarget = lazy(SwitchedFunction0(this, 2))
    private val contentView = lazy(ThunkFunction(this, 3))

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A full WatchfaceFull extra takes precedence over WatchfaceID. If both are present, the
        // ID is ignored. A present but null parcel binds nothing.
        if (this.getIntent().hasExtra("watchfaceFullExtra")) {
            val watchfaceFullExtra = this.getIntent().getParcelableExtra<WatchfaceFull>("watchfaceFullExtra")
            if (watchfaceFullExtra != null) {
                this.bindWatchface(watchfaceFullExtra)
            }
        } else if (this.getIntent().hasExtra("WatchfaceID")) {
            val str2 = this.getIntent().getStringExtra("WatchfaceID")
            if (str2 != null) {
                // Loading by ID happens through TaskRunner, so the views stay hidden until
                // onComplete hands back the item.
                TaskRunner(WatchfaceLoader(str2), object : TaskRunner.Callback<WatchfaceItem> {
                    override fun onComplete(value: WatchfaceItem) {
                        this@BrandedFullScreenVideoActivity.bindWatchface(value)
                    }
                }, null).start()
            }
        }

        EdgeToEdgeHelper.enableWithColor(this, ContextCompat.getColor(this, R.color.transparent_80pc_black))
        val actionButtonView = this.actionButton.value as View?
        actionButtonView?.setOnClickListener(ClickListener(this, 0))
        val actionButtonView2 = this.actionButton.value as View?
        actionButtonView2?.visibility = View.VISIBLE
    }

    /**
     * The thumbnail, title and content views are made visible only here. A screen with no usable
     * extra leaves them as the layout defines them.
     */
    fun bindWatchface(et: WatchfaceItem) {
        val request = ImageRequest2(this, BitmapLoader.resolve(et.thumbnailUrl))
        request.fit = true
        request.errorResId = R.drawable.large_error_image
        // The placeholder is the same drawable as the error image, so a slow load and a failed
        // load look the same.
        request.placeholderResId = R.drawable.large_error_image
        request.into(this.imageTarget.value as Target)
        val thumbnail = this.thumbnailView.value as ImageView?
        thumbnail?.visibility = View.VISIBLE
        val title = this.titleView.value as TextView?
        if (title != null) {
            title.text = et.title
        }

        val title2 = this.titleView.value as TextView?
        title2?.visibility = View.VISIBLE
        val content = this.contentView.value as View?
        content?.visibility = View.VISIBLE
    }

    /**
     * This screen keeps no media list. Its content comes only from bindWatchface.
     */
    override fun createMediaList(activity: Activity): List<Any?> {
        return ArrayList()
    }

    override fun getContentLayoutId(): Int {
        return layoutResId
    }

    class WatchfaceLoader(private val watchfaceId: String) : TaskRunner.Work<WatchfaceItem> {

        override fun call(): WatchfaceItem {
            // The fetcher is built with both arguments null. A result that is not a WatchfaceItem
            // throws ClassCastException here.
            return LegacyWatchfaceFetcher(null, null).execute(this.watchfaceId) as WatchfaceItem
        }
    }
}
