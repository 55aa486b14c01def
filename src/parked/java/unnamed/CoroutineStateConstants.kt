/*
 * Holds named Cq3 marker objects used as state and result sentinels, plus two list helpers for
 * skipping nulls and compacting lists.
 */
package unnamed

import java.util.AbstractCollection

object CoroutineStateConstants {
    @JvmField
    val STATE_REG = Cq3("STATE_REG")
    @JvmField
    val STATE_COMPLETED = Cq3("STATE_COMPLETED")
    @JvmField
    val STATE_CANCELLED = Cq3("STATE_CANCELLED")
    @JvmField
    val NO_RESULT = Cq3("NO_RESULT")

    init {
        // This marker is only constructed and never stored in a field.
        Cq3("PARAM_CLAUSE_0")
    }

    @JvmStatic
    fun AbstractCollection<Any>.addIfNotNull(any: Any?) {
        // Null arguments are ignored, so the collection never receives null through this helper.
        if (any != null) add(any)
    }

    @JvmStatic
    fun <T> ArrayList<T>.optimizeList(): List<T> {
        // Zero items give a shared empty list and one item gives a new single-element list. Larger
        // lists are trimmed in place and returned as the same object, so later edits to that
        // ArrayList stay visible through the result.
        return when (size) {
            0 -> emptyList()
            1 -> listOf(this.first())
            else -> {
                this.trimToSize()
                this
            }
        }
    }
}
