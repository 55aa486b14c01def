/*
 * Holds injection parameters and hands them out by type; index records how far positional matches
 * have advanced.
 */
package unnamed

import org.koin.core.error.NoParameterFoundException

open class ParameterValues(
    @JvmField val values: MutableList<Any?> = ArrayList()
) {
    @JvmField
    var index: Int = 0

    open fun getFirstValue(clazz: ek1<*>): Any? {
        if (values.size > 0) {
            return values[0]
        } else {
            throw NoParameterFoundException("Can't get injected parameter #0 from $this for type '${fk1.a(clazz)}'")
        }
    }

    open fun <T> findValue(clazz: ek1<*>): T? {
        if (values.isEmpty()) {
            return null
        }
        // Tries the value at index first, and advances only on a match that is not at the end.
        // Otherwise it scans from the start, so earlier values can be returned again.
        val firstValue = values[index].takeIf { clazz.s(it) }
        if (firstValue != null) {
            if (index < values.lastIndex) {
                index++
            }
        }
        val value = firstValue ?: values.firstOrNull { clazz.s(it) }
        @Suppress("UNCHECKED_CAST")
        return value as T?
    }

    final override fun toString() = "DefinitionParameters${values.toList()}"
}
