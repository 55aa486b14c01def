/*
 * Adapts a sequence to Iterable by returning the sequence's own iterator from each iterator()
 * call.
 */
package unnamed

class SequenceIterable(val sequence: Sequence<Any?>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> { return sequence.iterator() }
}
