/*
 * Exposes one iterator as a Sequence, and each iterator() call returns that same object.
 */
package unnamed

class IteratorSequence<out T>(val iterator: Iterator<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = iterator
}
