package unnamed

import android.util.Log

/**
 * Logs a failed favorite sync for a collection, or adds a value entry to a namespace,
 * depending on [sortOrderFlags].
 */
class FavoriteSyncHandler(
    val indices: Any?,
    val sortOrderFlags: Int
) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        // With 0, indices must be a String and the argument a Throwable; otherwise they must be a
        // ValueSource and a Namespaces.Builder, or the casts throw.
        when (sortOrderFlags) {
            0 -> {
                Log.w(
                    FavoriteSyncManager::class.java.simpleName,
                    "Encountered an error while attempting to sync isFavorited state for collection " +
                            "[${indices as String?}]",
                    it as Throwable?
                )
            }
            else -> {
                val namespace = it as Namespaces.Builder
                namespace.add("value", ValueEntry(indices as ValueSource))
            }
        }
    }
}
