package unnamed

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest

/**
 * The wrist selfies that the featured store shows: prefetch loads their images (the animated
 * thumbnail, else the photo) into the app's image cache before the rows draw them; socialData reads
 * their current like and comment counts.
 */
class WristSelfieRepository(private val context: Context) {
    fun prefetch(selfies: List<ParseWristSelfie>) {
        val imageLoader = SingletonImageLoader.get(context)
        selfies.forEach { imageLoader.enqueue(ImageRequest.Builder(context).data((it.animatedThumbnail ?: it.selfieFile).url).build()) }
    }

    /** The looks with these ids from the server, with their like and comment counts (blocking; looks gone are left out). */
    fun socialData(ids: List<String>): List<ParseLooks> = ids.mapNotNull { LooksService.look(it) }
}
