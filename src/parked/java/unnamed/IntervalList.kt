/*
 * Maps a global item index to the interval that holds it and derives the item key from that
 * interval's optional key function.
 */
package unnamed

abstract class IntervalList<Interval : IntervalList.IntervalItem> {

    abstract fun getIntervals(): MutableIntervalList<Interval>

    fun contentAt(index: Int): Any {
        val interval = getIntervals().get(index)
        // Key functions take indices local to their interval: with startIndex 10, global index 12
        // gives localIndex 2.
        val localIndex = index - interval.startIndex
        val key = interval.item.key
        if (key != null) {
            val itemKey = key.invoke(localIndex)
            if (itemKey != null) {
                return itemKey
            }
        }
        // Fallback when the interval has no key function or when it returns null for this item.
        return LazyItemKey(index)
    }

    interface IntervalItem {
        val key: ((index: Int) -> Any?)?
            get() = null

        val type: (index: Int) -> Any?
            get() = NullKeyFunction

        object NullKeyFunction : (Int) -> Any? {
            override fun invoke(index: Int): Any? {
                return null
            }
        }
    }
}
