/*
 * Set the public fields first, then call into to start the Picasso load.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** One image load through Picasso: size, placeholder and error drawables, then [into] a target. */
class ImageRequestBuilder(val context: Context, val uri: Uri) {
    var width = 0
    var height = 0
    var placeholderRes = 0
    var errorRes = 0
    var centerCrop = false

    fun into(target: Target) {
        var request = Picasso.get().load(uri)
        // A resize needs both sides to be positive, and centerCrop is applied only after a resize,
        // so setting centerCrop alone does nothing.
        if (width > 0 && height > 0) {
            request = request.resize(width, height)
            if (centerCrop) request = request.centerCrop()
        }
        // Zero means unset for both drawable ids.
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        if (errorRes != 0) request = request.error(errorRes)
        request.into(target)
    }
}
