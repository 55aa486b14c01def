package unnamed

import android.widget.ImageView
import com.squareup.picasso.Picasso

/** An image to load from [url] (a face's preview, a user's avatar). */
open class ImageRequest<T>(val url: String) {
    fun into(view: ImageView) {
        Picasso.get().load(url).into(view)
    }
}
