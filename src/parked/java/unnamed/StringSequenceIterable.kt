/*
 * Each iterator() call builds a new j63 over the same source.
 */
package unnamed

class StringSequenceIterable(val source: f63) : Iterable<String> {
    override fun iterator(): Iterator<String> {
        return j63(source)
    }
}
