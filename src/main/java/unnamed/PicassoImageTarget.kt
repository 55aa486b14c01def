/*
 * Turns Picasso load callbacks into updates on an image view that is held only weakly, so a
 * pending load does not keep the view alive. Each callback sets the given bitmap or drawable on
 * the view and then redraws it. A callback does nothing if the view has already been collected.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.lang.ref.WeakReference

open class PicassoImageTarget(imageView: ImageView?) : Target {
    val imageRef: WeakReference<ImageView?> = WeakReference<ImageView?>(imageView)

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        imageRef.get()?.let {
            // A null bitmap returns from the whole callback, so the image is left as it was and
            // invalidate is skipped.
            it.setImageBitmap(bitmap ?: return)
            it.invalidate()
        }
    }

    override fun onBitmapFailed(exception: Exception, errorDrawable: Drawable?) {
        imageRef.get()?.let {
            it.setImageDrawable(errorDrawable ?: return)
            it.invalidate()
        }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        imageRef.get()?.let {
            it.setImageDrawable(placeHolderDrawable ?: return)
            it.invalidate()
        }
    }

}
