/*
 * Declares a string store with put, a nullable get, and remove by key.
 */
package unnamed

interface KeyValueStore2 {
    fun put(key: String, value: String)
    fun get(key: String): String?
    fun remove(key: String)
}
