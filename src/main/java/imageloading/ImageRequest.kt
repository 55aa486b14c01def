package imageloading

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.squareup.picasso.Transformation
import imagesource.ImageSource

/**
 * Loads an image into a target (through Picasso): sized to [width] x [height] (0 keeps its size),
 * with a placeholder while it loads and an error image when it can't, faded in with [crossFade]
 * and cut to a circle with [circular].
 */
class ImageRequest(private val context: Context?, private val source: ImageSource?) {

    @JvmField var crossFade = false
    @JvmField var circular = false
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var errorId = 0
    @JvmField var placeholderId = 0

    fun into(target: Target) {
        val request = picasso(context).load(source?.uri)
        if (width > 0 && height > 0) request.resize(width, height).centerCrop()
        if (placeholderId != 0) request.placeholder(placeholderId)
        if (errorId != 0) request.error(errorId)
        if (!crossFade) request.noFade()
        if (circular) request.transform(CircleTransformation)
        request.into(target)
    }

    companion object {
        @Volatile
        private var picasso: Picasso? = null

        /** The app's image loader, built over the application context on first use. */
        private fun picasso(context: Context?): Picasso = picasso ?: synchronized(this) {
            picasso ?: (context?.let { Picasso.Builder(it.applicationContext).build() } ?: Picasso.get()).also { picasso = it }
        }
    }

    private object CircleTransformation : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val size = minOf(source.width, source.height)
            val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            if (out != source) source.recycle()
            return out
        }

        override fun key(): String = "circle"
    }
}
