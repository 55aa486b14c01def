/*
 * A function object that maps a sequence to its iterator.
 */
package unnamed

object SequenceIteratorAdapter : (Sequence<Any?>) -> Iterator<Any?> {
    override fun invoke(sequence: Sequence<Any?>): Iterator<Any?> {
        return sequence.iterator()
    }
}
