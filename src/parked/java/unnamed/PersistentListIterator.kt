/*
 * Walks a persistent vector whose full 32-element blocks sit in a trie walked by Mb3 and whose
 * remaining elements sit in a flat tail array. Each step goes to the trie below its size and to
 * the tail at or beyond it.
 */
package unnamed

import java.util.NoSuchElementException

class PersistentListIterator<T>(
    root: Array<Any?>,
    index: Int,
    tail: Array<Any?>,
    size: Int,
    trieHeight: Int
) : G0<T>(index, size) {
    val tail: Array<T> = tail as Array<T>
    val trieIterator: Mb3<T>

    init {
        // indices below trieSize are served by the trie, the rest by the tail
        val trieSize = (size - 1) and 0x1f.inv()
        val trieIndex = if (index > trieSize) trieSize else index
        trieIterator = Mb3(root, trieIndex, trieSize, trieHeight)
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val trieIterator = this.trieIterator
        if (trieIterator.hasNext()) {
            a++
            return trieIterator.next()
        }
        return tail[a++ - trieIterator.b]
    }

    override fun previous(): T {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        var index = this.a
        val trieIterator = this.trieIterator
        val trieSize = trieIterator.b
        // Only positions strictly after trieSize step back into the tail; at exactly trieSize the
        // step back returns the trie's last element.
        if (index > trieSize) {
            index--
            this.a = index
            return tail[index - trieSize]
        }

        index--
        this.a = index
        return trieIterator.previous()
    }

}
