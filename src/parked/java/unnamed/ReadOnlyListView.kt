/*
 * List contract whose nested SubListView is a window over another ReadOnlyListView, offset into it
 * without copying any elements.
 */
package unnamed

import kotlin.collections.AbstractList

interface ReadOnlyListView<E> : List<E> {
    class SubListView<E>(
        source: ReadOnlyListView<out E>,
        private val offset: Int,
        toIndex: Int
    ) : AbstractList<E>(), ReadOnlyListView<E> {
        private val outer: ReadOnlyListView<E>
        private val count: Int

        init {
            outer = source as ReadOnlyListView<E>
            Preconditions.checkRange(offset, toIndex, source.size)
            // The window's length, for example 3 for offset 2 and toIndex 5.
            count = toIndex - offset
        }

        override fun get(index: Int): E {
            Preconditions.checkElementIndex(index, count)
            // The index is shifted by offset: with offset 2, get(0) reads outer[2].
            return outer[index + offset]
        }

        override val size: Int get() = count
        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            Preconditions.checkRange(fromIndex, toIndex, count)
            // The new view points at outer, not at this view, so windows never chain: subList(1,
            // 3) of a view at offset 2 covers outer indices 3 up to 5.
            return SubListView(outer, offset + fromIndex, offset + toIndex)
        }
    }
}
