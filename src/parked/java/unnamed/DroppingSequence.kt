/*
 * Lazily skips the first count elements of a wrapped sequence. Construction only checks the count,
 * and each iterator skips on its first hasNext or next call. windowAt adds a further skip to count
 * rather than nesting sequences.
 */
package unnamed

class DroppingSequence<T>(sequence: Sequence<T>, count: Int): Sequence<T>, SequenceWindow<T> {
    val count: Int
    val sequence: Sequence<T>

    init {
        this.sequence = sequence
        this.count = count
        // A negative count throws IllegalArgumentException; zero is allowed and yields every
        // element.
        if (!(this.count >= 0)) {
            val s = "count must be non-negative, but was $count."
            throw IllegalArgumentException(s.toString())
        }
    }

    override fun windowAt(index: Int): Sequence<T> {
        // Example: count 2 with index 3 gives a sequence that skips 5 elements of the original; a
        // negative sum instead wraps this sequence.
        val count = count + index
        if (count < 0) {
            return DroppingSequence(this, index)
        }
        return DroppingSequence(sequence, count)
    }

    override fun iterator(): Iterator<T> {
        class DroppingIterator(dt: DroppingSequence<T>) : Iterator<T>, KMappedMarker {
            private val source: Iterator<T>
            /**
             * Each iterator has its own remaining count, so two iterations skip independently.
             */
            private var remaining: Int = dt.count

            init {
                source = dt.sequence.iterator()
            }

            override fun hasNext(): Boolean {
                // Stops early when the source runs out, so a count past the end gives an empty
                // iteration.
                while (this.remaining > 0 && this.source.hasNext()) {
                    this.source.next()
                    this.remaining--
                }
                return this.source.hasNext()
            }

            override fun next(): T {
                while (this.remaining > 0 && this.source.hasNext()) {
                    this.source.next()
                    this.remaining = this.remaining - 1
                }
                // After skipping, next delegates to the source and throws whatever the source
                // throws when exhausted.
                return this.source.next()
            }
        }
        return DroppingIterator(this)
    }
}
