/*
 * Iterates over a StateMap's values: next reads the current entry before advance replaces it,
 * returns that entry's value, and throws IllegalStateException when no entry remains.
 */
package unnamed

class ValueIterator<K, V>(map: StateMap<K, V>, iterator: Iterator<Map.Entry<K, V>>) :
    EntryIteratorBase<K, V>(map, iterator), MutableIterator<V> {
    override fun next(): V {
        val nextEntry = this.entry ?: throw IllegalStateException();
        super.advance()
        return nextEntry.value
    }
}
