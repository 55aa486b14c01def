/*
 * Emits the cached item for key from WatchfaceCache when one exists, then always completes; a null
 * key or a missing entry leads only to completion.
 */
package unnamed

import android.content.Context

class CachedItemPublisher(
    @JvmField val context: Context,
    @JvmField val key: String?,
) : OnSubscribeHandler {

    override fun subscribe(emitter: ItemEmitter.Subscriber) {
        val cache = WatchfaceCache.getInstance(context)
        val key = this.key
        val data = if (key == null) null else cache.items[key]
        if (data != null) {
            emitter.onSuccess(data)
        }
        emitter.onComplete()
    }
}
