/*
 * Loads a URL into an ImageView through Picasso after passing RGB_565 and the given width and
 * height into the request builder. When the path contains "/original/", every "/original" is first
 * replaced by the size text, for example "200x100" for 200 and 100. configBlock must return a
 * RequestCreator, since its result is cast to one.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestCreator

class ImageLoader {

    @JvmField
    var widthPx: Int = 0
    @JvmField
    var heightPx: Int = 0

    companion object {
        @JvmStatic
        fun loadResized(widthPx: Int, heightPx: Int, url: String?, configBlock: RequestConfigurator, view: ImageView) {
            var url = Uri.parse(url)

            if (url.path?.contains("/original/") == true) {
                url = url.buildUpon().path(url.path!!.replace("/original", "${widthPx}x$heightPx")).build()
            }

            val picasso = Picasso.d()
            val creator = RequestCreator(picasso, url, 0)
            val config = Bitmap.Config.RGB_565
            val builder: Request.Builder = creator.b
            if (config == null) {
                throw IllegalArgumentException("config == null")
            }
            builder.h = config
            builder.a(widthPx, heightPx)
            (configBlock.invoke(creator) as RequestCreator).c(view)
        }
    }
}
