/*
 * Shared empty, case-insensitive string-to-list map that has no entries and returns null for every
 * name. It equals any StringValueMap that reports isEmpty, and forEach delegates to
 * StringValueMapSupport.
 */
package unnamed

import kotlin.collections.emptySet

object EmptyParameters : StringValueMap {
    override fun entries(): Set<Map.Entry<String, List<String>>> = emptySet()

    override fun getAll(name: String): List<String>? = null

    override fun isCaseInsensitive(): Boolean = true

    override fun isEmpty(): Boolean = true

    override fun toString(): String = "Parameters ${emptySet<String>()}"

    override fun equals(other: Any?): Boolean =
        other is StringValueMap && other.isEmpty()

    override fun forEach(body: (String, List<String>) -> Unit) {
        StringValueMapSupport.instance.forEach(this, body)
    }
}
