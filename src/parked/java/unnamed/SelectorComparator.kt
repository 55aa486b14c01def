/*
 * Compares two values by a selected key, with mode deciding how the selector is used. Mode 0
 * applies the selector to each value directly. Any other mode treats both values as keyed entries
 * and applies the selector to their keys.
 */
package unnamed

class SelectorComparator(
    val selector: Any,
    val mode: Int
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (mode) {
            0 -> {
                val selector = selector as SwitchFunction1<Any?, Any?>
                // compareValues orders a null key before any non-null key.
                compareValues(selector(a) as Comparable<Any>?, selector(b) as Comparable<Any>?)
            }
            else -> {
                val key = (a as KeyedEntry<*, *>).getKey()
                val selector = selector as KeyExtractor<Any?>
                compareValues(selector(key), selector((b as KeyedEntry<*, *>).getKey()))
            }
        }
    }
}
