/*
 * An iterator with no elements; next always throws NoSuchElementException.
 */
package unnamed

class EmptySegmentIterator : Iterator<Measurable>, IteratorMarker {
    override fun hasNext(): Boolean = false
    override fun next(): Measurable {
        throw NoSuchElementException()
    }
}
