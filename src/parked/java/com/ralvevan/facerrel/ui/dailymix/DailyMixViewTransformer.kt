package com.ralvevan.facerrel.ui.dailymix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.model.resource.Resource
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController
import com.ralvevan.facerrel.lib.sync.surpriseme.WatchfaceInfo
import com.ralvevan.facerrel.lib.utils.image.ImageLoader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Binds the Daily Mix token count and preview image state to the views
 * found under the given root View.
 */
class DailyMixViewTransformer(rootView: View, onLoadFinished: () -> Unit = {}) {

    //Token elements are lazily instantiated.
    val tokenCountText: TextView? by lazy {
        // Each lookup runs once on first access and its result, including null, is cached; views
        // absent from the layout are skipped by the null-safe calls.
        rootView.findViewById(R.id.token_count_text) as TextView?
    }

    val tokenIcon: ImageView? by lazy {
        rootView.findViewById(R.id.token_count_icon) as ImageView?
    }

    //WatchfaceElements are lazily instantiated.
    val imageView: ImageView? by lazy {
        rootView.findViewById(R.id.ripple_view) as ImageView?
    }

    val loadingBar: ProgressBar? by lazy {
        rootView.findViewById(R.id.loading_bar) as ProgressBar?
    }

    val progressStoppedView: ImageView? by lazy {
        rootView.findViewById(R.id.stopped_spinner) as ImageView?
    }

    //Target resources are lazily instantiated
    val target: Target by lazy {
        // A single Target instance is reused for every load and stays referenced as long as this
        // transformer lives, since Picasso keeps only a weak reference to a Target.
        object: Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                //Do nothing
            }

            /**
             * Failure and success both hide the loading bar, leave exactly one of the image and
             * the stopped spinner visible, and then call onLoadFinished.
             */
            override fun onBitmapFailed(errorDrawable: Drawable?) {
                imageView?.setImageDrawable(errorDrawable)
                imageView?.visibility = View.INVISIBLE
                loadingBar?.visibility = View.INVISIBLE
                progressStoppedView?.visibility = View.VISIBLE
                imageView?.invalidate()
                loadingBar?.invalidate()
                progressStoppedView?.invalidate()
                onLoadFinished()
            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                imageView?.setImageBitmap(bitmap)
                imageView?.visibility = View.VISIBLE
                loadingBar?.visibility = View.INVISIBLE
                progressStoppedView?.visibility = View.INVISIBLE
                imageView?.invalidate()
                loadingBar?.invalidate()
                progressStoppedView?.invalidate()
                onLoadFinished()
            }
        }
    }

    /**
     * Binds the root View for the DailyMixControlBar using the provided bindings.
     * @param context (required)
     */
    fun bind( context: Context) {
        SurpriseMeController.getInstance(context)
        this.bindWithTokens(context)
    }

    /**
     * Binds the DailyMixControlBar with available tokens.  This operation includes
     * displaying the token count and the currently-selected WatchfaceInfo's preview image.
     * @param context ( required)
     */
    protected fun bindWithTokens( context: Context) {
        val surpriseMeController: SurpriseMeController = SurpriseMeController.getInstance(context)
        // Counts above 99 show an empty string rather than the number, so 99 displays "99" but 100
        // displays nothing.
        this.tokenCountText?.text = if (surpriseMeController.tokenCount > 99) "" else surpriseMeController.tokenCount.toString()
        // SRC_IN paints the icon in the daily-mix orange while keeping its alpha.
        this.tokenIcon?.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context,R.color.daily_mix_orange), PorterDuff.Mode.SRC_IN))

        val watchfaceInfo: WatchfaceInfo? = surpriseMeController.currentWatchfaceInfo
        // With no current WatchfaceInfo or no preview image, nothing is loaded, view visibilities
        // stay as they are and onLoadFinished is not called.
        if (watchfaceInfo?.previewImageResource != null) {
            loadImage(context,watchfaceInfo.previewImageResource)
        }

        this.tokenCountText?.invalidate()
        this.tokenIcon?.invalidate()
        this.loadingBar?.invalidate()
        this.progressStoppedView?.invalidate()
    }

    protected fun bindWithoutTokens(context: Context) {
    }

    /**
     * Loads a provided Resource<Bitmap> into this transformer's Target as a rounded image,
     * using the DailyMixViewTransformer's configured loading and rendering logic.
     *
     * @param context (required) Context for resource loading
     * @param imageResource (required) Bitmap Resource info, initialized by some prior operation.
     */
    protected fun loadImage(context: Context, imageResource: Resource<Bitmap>) {
        val imageLoader: ImageLoader = ImageLoader(context, imageResource)
        imageLoader.setRoundTarget(true)
        imageLoader.load(this.target)
    }
}
