package unnamed

import android.content.res.Resources
import java.lang.ref.WeakReference

/**
 * Map-based cache of image vector entries, held through weak references.
 */
class ImageVectorCache {
    /**
     * Entries sit behind weak references, so a lookup can return a reference whose get() is null.
     */
    @JvmField
    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    /**
     * Cache key made of a theme and an id.
     */
    data class Key(
        @JvmField val theme: Resources.Theme,
        @JvmField val id: Int
    )

    /**
     * Cache entry holding an image vector and its configuration flags.
     */
    data class ImageVectorEntry(
        @JvmField val imageVector: ImageVector,
        @JvmField val configFlags: Int
    )
}
