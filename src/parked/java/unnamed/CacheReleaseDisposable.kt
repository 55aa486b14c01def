/*
 * Marks a pooled video player entry as no longer in use when its holder is disposed.
 */
package unnamed

class CacheReleaseDisposable(
    val cache: VideoPlayerCache,
    val keyId: String,
) : Disposable {
    override fun dispose() {
        val pool = cache.players ?: return
        synchronized(pool) {
            // Find and release our claim on it
            val entry = pool.entries.find { it.key == keyId }
            if (entry != null) {
                entry.inUse = false
                entry.releasedAt = System.nanoTime()
            }
        }
    }
}
