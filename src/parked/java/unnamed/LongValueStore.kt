/*
 * Declares a lookup of an optional long by key and the registration of a change listener.
 */
package unnamed

interface LongValueStore {
    fun getLong(key: String): Long?
    fun setListener(listener: LongChangeListener)
}
