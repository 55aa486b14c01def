package imagesource

import android.graphics.Bitmap
import android.net.Uri
import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory
import com.ralvevan.facerrel.lib.model.resource.Resource

/** Where an image to load is: a URL or a file, by its URI. */
abstract class ImageSource {
    abstract val uri: Uri

    companion object {
        /** The source of a face's preview resource (null when it has no place to load from). */
        @JvmStatic
        fun of(resource: Resource<Bitmap>?): ImageSource? =
            (resource as? ImageResourceFactory.UriImageResource)?.let { UriImageSource(it.uri) }

        /** The source at a URL or file URI. */
        @JvmStatic
        fun of(uri: Uri): ImageSource = UriImageSource(uri)
    }

    private class UriImageSource(override val uri: Uri) : ImageSource()
}
