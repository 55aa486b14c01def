/*
 * Keeps one lazily built ObjectPool of StateSnapshot objects per instance; the companion holds
 * three shared instances, one per ScreenType.
 */
package unnamed

import android.content.Context
import android.net.Uri

class FaceImageCache(
    private val poolType: ScreenType,
) {
    private val entries = LinkedHashMap<Any?, Any?>()
    private var cache: ObjectPool<StateSnapshot>? = null

    fun getOrCreate(context: Context, uri: Uri, keyId: String): StateSnapshot {
        // The pool is created under a lock on this on first use, and its factory keeps the Context
        // from that first call; the !! throws if acquire returns null.
        return synchronized(this) {
            (cache ?: ObjectPool(
                { StateSnapshot(context, poolType) },
                { it.resource.release() },
            ).also { cache = it }).acquire(uri, keyId)!!
        }
    }

    fun releaseAll() {
        // Every entry's resource is released before entries are cleared, and both steps lock the
        // pool itself rather than this.
        cache?.let { synchronized(it) { it.entries.forEach { e -> e.instance.resource.release() } } }
        cache?.let { synchronized(it) { it.entries.clear() } }
    }

    companion object {

        val bitmapPool: FaceImageCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FaceImageCache(ScreenType.Bitmap)
        }

        private val instance: FaceImageCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FaceImageCache(ScreenType.Default)
        }

        val largeImagePool: FaceImageCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FaceImageCache(ScreenType.LargeImage)
        }

        fun getInstance() = instance
    }
}
