/*
 * Keyed preference holding an optional Long, printed under the name Preference.
 */
package unnamed

data class Preference2(
    val key: String,
    val value: Long?,
) {
    override fun toString(): String = "Preference(key=$key, value=$value)"
}
