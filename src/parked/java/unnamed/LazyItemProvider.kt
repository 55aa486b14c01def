/*
 * Serves lazily composed items by delegating to the interval list: each global index becomes an
 * interval plus a local index for content and content type. Keys come first from keyIndexMap, then
 * from the intervals.
 */
package unnamed

import androidx.compose.runtime.Composable

class LazyItemProvider(
    val itemScope: ConstraintPairProvider,
    val intervals: ItemListBuilder,
    override val state: ItemsProvider2,
    val keyIndexMap: KeyIndexMap
) : ItemSpec {
    override val itemCount: Int
        get() {
            return intervals.getIntervals().size
        }

    override fun getKeyMap(): KeyMap {
        return keyIndexMap
    }

    override fun indexOf(key: Any): Int {
        return keyIndexMap.indexOf(key)
    }

    override fun getDefaultInstance(): DefaultInstance {
        return DefaultInstances.EMPTY
    }

    @Composable
    override fun Item(index: Int, key: Any) {
        KeyedItem(key, index, itemScope.itemHolder) {
            val interval = intervals.getIntervals().get(index)
            // Content receives the local index, so index 12 in an interval starting at 10 is
            // rendered as item 2.
            interval.item.content(itemScope, index - interval.startIndex)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyItemProvider) {
            return false
        }
        // Only intervals take part in equals and hashCode, so providers that differ just in scope,
        // state or key map compare equal.
        return intervals == other.intervals
    }

    override fun getContentType(index: Int): Any? {
        val interval = intervals.getIntervals().get(index)
        return interval.item.type.invoke(index - interval.startIndex)
    }

    override fun key(index: Int): Any {
        val key = keyIndexMap.get(index)
        return key ?: intervals.contentAt(index)
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
