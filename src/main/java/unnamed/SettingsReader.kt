/*
 * Declares keyed reads of untyped values plus an availability check.
 */
package unnamed

interface SettingsReader {
    fun read(key: String): Any?
    fun isAvailable(): Boolean
}
