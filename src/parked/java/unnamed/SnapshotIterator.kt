package unnamed

/**
 * An iterator over a [GroupTable] or a portion of it.
 */
class SnapshotIterator(
    /**
     * The source of the iteration
     */
    val source: GroupTable,

    /**
     * The current location in the iteration
     */
    var index: Int,

    val endIndex: Int
) : Iterator<Any?> {
    /**
     * The [GroupTable.version] of the [source] at the start of the iteration.
     */
    val expectedModCount = source.version

    /**
     * Creating an iterator while source is being written fails at once.
     */
    init {
        if (source.writing) GroupTableUtils.throwConcurrentModification()
    }

    override fun hasNext(): Boolean = index < endIndex

    /**
     * Each step jumps over a whole group, so only groups starting in the range are returned. Any
     * version change after construction throws.
     */
    override fun next(): Any? {
        if (source.version != expectedModCount) GroupTableUtils.throwConcurrentModification()
        val i = index
        index = i + GroupTableUtils.groupSize(source.groups, i)
        return GroupEntry(source, i, expectedModCount)
    }
}
