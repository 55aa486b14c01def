/*
 * Provides one shared empty FlagSparseArray constant and a generic factory that creates a new
 * empty array on each call.
 */
package unnamed

object EmptyStateFactory {
    @JvmField
    val empty = FlagSparseArray<Any>(0)

    @JvmStatic
    fun <V> createEmpty(): FlagSparseArray<V> {
        return FlagSparseArray()
    }
}
