/*
 * Declares argument formatting and string lookup, by id with a default or by key.
 */
package unnamed

interface Localizer {
    fun format(format: String, vararg arguments: Any?): String
    fun getStringById(id: Int, default: String): String
    fun get(key : String) : String
}
