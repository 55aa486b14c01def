/*
 * Flattens an iterator of record collections into one stream of records, moving to the next inner
 * collection as each one is used up.
 */
package unnamed

class RecordIterator(private val dataIterator: Iterator<Iterable<RecordEntry>>) : Iterator<RecordEntry> {
    private var iterator: Iterator<RecordEntry>? = null

    override fun hasNext(): Boolean {
        // Skip over empty inner collections until an element is found
        while (iterator?.hasNext() != true) {
            if (!dataIterator.hasNext()) {
                return false
            }
            iterator = dataIterator.next().iterator()
        }
        return true
    }

    /**
     * Unlike hasNext, next does not check ahead. It recurses through empty inner collections and
     * leaves it to the outer iterator's next to decide what happens once that iterator is
     * exhausted.
     */
    override fun next(): RecordEntry {
        if (iterator?.hasNext() == true) {
            return iterator!!.next()
        } else {
            val success = dataIterator.next()
            iterator = success.iterator()
            return next()
        }
    }
}
