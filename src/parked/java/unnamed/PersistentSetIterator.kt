/*
 * Walks a set stored as a linked map: starting from nextKey, each step returns the current key and
 * moves on to that key's StatePair.second. It stops after exactly map.size steps, and a key
 * missing from the map throws ConcurrentModificationException.
 */
package unnamed

class PersistentSetIterator<E>(
    var nextKey: Any?,
    val map: Map<E, StatePair>
) : Iterator<E> {
    var index = 0

    override fun hasNext(): Boolean =
        index < map.size

    public override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = nextKey
        index++
        val ps = map[result] ?: throw ConcurrentModificationException(
            "Hash code of an element ($result) has changed after it was added to the persistent set."
        )
        nextKey = ps.second
        return result as E
    }
}
