/*
 * Reads a prefixed system property as an Int; denied, missing or non-numeric values return the
 * receiver.
 */
@file:JvmName("SystemPropertyReader")

package unnamed

private val defaults = PropertyDefaults(0)

internal fun Int.getIntProperty(name: String): Int {
    val value =
        try {
            System.getProperty("io.ktor.utils.io.$name")
        } catch (e: SecurityException) {
            null
        }

    return value?.toIntOrNull() ?: this
}
