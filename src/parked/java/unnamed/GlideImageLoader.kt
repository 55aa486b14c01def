/*
 * Loads an image URL into an ImageView with Glide at a known pixel size. A load starts in load,
 * which flags webp URLs, then goes to loadWhenSized, which loads at once from a given or cached
 * size or waits for the first pre-draw that has a non-zero width. The cached width and height
 * belong to the loader instance, so every later load through it reuses them. loadIntoTarget builds
 * the request, lets the caller adjust it, and for webp copies bitmap transformations onto animated
 * webp drawables.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class GlideImageLoader {
    /**
     * Measured view size, written only by PreDrawSizeListener; 0 means the view has not been
     * measured yet.
     */
    var viewHeight = 0
    var viewWidth = 0

    data class TargetSize(val x: Int, val y: Int)

    fun load(
        url: String,
        target: ImageView,
        targetSize: TargetSize? = null,
        updateGlideRequest: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> = { it }
    ) {
        // True when the URL ends in webp after at least one other character.
        if ("""^.*.(webp)$""".toRegex().containsMatchIn(url)) {
            loadWhenSized(url, target, targetSize, updateGlideRequest, true)
        } else {
            loadWhenSized(url, target, targetSize, updateGlideRequest, false)
        }
    }

    fun loadWhenSized(
        url: String,
        target: ImageView,
        targetSize: TargetSize?,
        updateGlideRequest: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>,
        isWebp: Boolean
    ) {
        // A cached height is always required, and an explicit targetSize overrides both cached
        // values when present.
        if (viewHeight != 0
            && (viewWidth != 0 || targetSize != null)
        ) {
            loadIntoTarget(
                targetSize?.x ?: viewWidth,
                targetSize?.y ?: viewHeight,
                url,
                updateGlideRequest,
                target,
                isWebp
            )
        } else {
            target.viewTreeObserver.addOnPreDrawListener(
                PreDrawSizeListener(
                    target,
                    this,
                    url,
                    updateGlideRequest,
                    isWebp,
                    targetSize
                )
            )
        }
    }

    class PreDrawSizeListener(
        private val target: ImageView,
        private val loader: GlideImageLoader,
        private val url: String,
        private val updateGlideRequest: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>,
        private val isWebp: Boolean,
        private val targetSize: TargetSize? = null
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            with(target) {
                // Before layout the width is 0, so the listener stays registered and tries again
                // on the next pre-draw; returning true never cancels the draw.
                if (width > 0) {
                    loader.viewWidth = width
                    loader.viewHeight = height
                    loadIntoTarget(
                        targetSize?.x ?: loader.viewWidth,
                        targetSize?.y ?: loader.viewHeight,
                        url,
                        updateGlideRequest,
                        target,
                        isWebp
                    )
                    // Removed after the first load so that later draws do not load the image
                    // again.
                    viewTreeObserver.removeOnPreDrawListener(this@PreDrawSizeListener)
                }
            }
            return true
        }
    }

    companion object {
        fun loadIntoTarget(
            width: Int,
            height: Int,
            url: String,
            updateGlideRequest: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>,
            target: ImageView,
            isWebp: Boolean
        ) {
            var uri = Uri.parse(url)
            // Webp URLs keep their path; for other URLs every "/original" in the path is replaced
            // by the size text, such as 300x200.
            if (uri.path?.contains("/original/") == true && !isWebp) {
                uri = uri.buildUpon().path(uri.path!!.replace("/original", "${width}x$height"))
                    .build()
            }
            // The image fades in and is sized to width by height before the caller's changes are
            // applied.
            val request = Glide
                .with(target)
                .load(uri)
                .transition(DrawableTransitionOptions().transition(DrawableFadeFactory()))
                .override(width, height)
            val updatedRequest = updateGlideRequest(request)
            if (isWebp) {
                // apply every bitmap transformation to the animated webp drawable as well
                for ((resourceClass, transformation) in updatedRequest.transformations) {
                    // Only transformations keyed on Bitmap are copied; optionalTransform skips
                    // them when the loaded resource is not a WebpAnimatedDrawable.
                    if (resourceClass == Bitmap::class.java) {
                        @Suppress("UNCHECKED_CAST")
                        updatedRequest.optionalTransform(
                            WebpAnimatedDrawable::class.java,
                            WebpAnimatedTransformation(transformation as Transformation<Bitmap>)
                        )
                    }
                }
                updatedRequest.into(target)
            } else {
                updatedRequest.into(target)
            }
        }
    }
}
