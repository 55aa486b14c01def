/*
 * Holds a mutable map of named values that keeps insertion order.
 */
package unnamed

import java.util.LinkedHashMap

internal class SettingsMapHolder {
    val entries = LinkedHashMap<String, Any?>()
}
