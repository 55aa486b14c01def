/*
 * Maps a flat index to the segment that covers it. appendSegment places each non-empty segment
 * right after the previous ones. findSegment checks the last found segment before searching all
 * segments.
 */
package unnamed

internal class SegmentedList<T> {
    private val segments = MutableVector<IndexedEntry2<T>>(arrayOfNulls(16))
    var size = 0
        private set
    private var lastSegment: IndexedEntry2<T>? = null

    fun appendSegment(size: Int, provider: ItemProvider) {
        if (size < 0) {
            throwIllegalArgument("size should be >=0")
        }
        // Empty segments are skipped, so every stored segment covers at least one index.
        if (size == 0) return
        @Suppress("UNCHECKED_CAST")
        val segment = IndexedEntry2(this.size, size, provider as T)
        this.size += size
        segments.add(segment)
    }

    fun findSegment(
        index: Int,
    ): IndexedEntry2<T> {
        if (index < 0 || index >= size) {
            throwIndexOutOfBounds("Index $index, size $size")
        }
        val local = lastSegment
        if (local != null &&
            index < local.startIndex + local.size &&
            local.startIndex <= index
        ) {
            return local
        }
        val segmentIndex = IndexSearch.search(index, segments)
        @Suppress("UNCHECKED_CAST")
        val segment = segments.content[segmentIndex] as IndexedEntry2<T>
        lastSegment = segment
        return segment
    }
}
