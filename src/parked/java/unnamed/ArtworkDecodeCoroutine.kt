package unnamed

import android.graphics.Bitmap

/**
 * Decodes the artwork's image into the holder.
 */
internal fun decodeArtwork(holder: BitmapHolder, artwork: AiArtwork): suspend C90.() -> Unit = {
    val bitmap: Bitmap? = ArtworkImageDecoder.decode(artwork.source)
    holder.bitmap = bitmap
    Ue0.v(kotlin.coroutines.coroutineContext)
}
