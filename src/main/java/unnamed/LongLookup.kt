/*
 * Declares a lookup that returns a Long for a string key, or null.
 */
package unnamed

interface LongLookup {
    fun readLong(key: String): Long?
}
