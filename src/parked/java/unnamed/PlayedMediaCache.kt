/*
 * Store wrapper that forwards reads and writes to a lazily built inner store and mirrors each
 * written value as JSON into preferences.
 */
package unnamed

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

abstract class PlayedMediaCache<T>(context: Context, holder: DataHolder) : Store2<T> {
    val prefs = PrefsStore(context, "PlayedMediaCache.ViewedUrls")

    /**
     * The inner store is created on first access, with no locking.
     */
    val delegate: Lazy<Store2<T>> = LazyFactory.createUnsynchronized(StoreInitializer(holder, this))

    val store: Store2<T>
        get() = delegate.value

    override var value: T
        get() {
            return store.value
        }
        set(value) {
            store.value = value
            // Persistence failures are logged, not thrown, so the in-memory value stays set even
            // if saving fails.
            try {
                prefs.store(value.toJson())
            } catch (e: Throwable) {
                LogUtil.log(5, "KotlinUtil", "Unable to safeCall callable [$this]", e)
            }
        }

    override fun clear() {
        store.clear()
        prefs.store(null)
    }

    @Throws(JSONException::class)
    abstract fun T.toJson(): JSONObject?
    abstract fun parseViewed(json: JSONObject): HashMap<*, *>?
}
