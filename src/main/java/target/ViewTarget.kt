package target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** Shows a loaded image (and its placeholder or error image) in an image view. */
open class ViewTarget(private val view: ImageView?) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        view?.setImageBitmap(bitmap)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) = onError(e, errorDrawable)

    /** The image could not be loaded: the error image shows. */
    open fun onError(e: Exception, errorDrawable: Drawable?) {
        view?.setImageDrawable(errorDrawable)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        view?.setImageDrawable(placeHolderDrawable)
    }
}
