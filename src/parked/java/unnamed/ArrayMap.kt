/*
 * Keeps items in a sparse array indexed by position, grows it on demand, counts filled slots as
 * the size, and iterates over only the non-null slots.
 */
package unnamed

import java.util.Arrays

class ArrayMapImpl<T : Any> : ItemList<T>() {
    var values: Array<Any?> = arrayOf()

    override var size: Int = 0
        private set

    override fun renderItem(i: Int, value: Combinable) {
        if (values.size <= i) {
            // The new length is double the old one or just enough for i, whichever is larger; for
            // example, length 4 and i = 10 gives 11.
            values = Arrays.copyOf(values, maxOf(values.size * 2, i + 1))
        }
        // Size counts occupied slots, so overwriting an existing entry leaves it unchanged.
        if (values[i] == null) {
            size++
        }
        values[i] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(i: Int): T? = values.getOrNull(i) as T?

    override operator fun iterator(): Iterator<T> {
        return object : AbstractIterator<T>() {
            private var index = -1

            @Suppress("UNCHECKED_CAST")
            override fun computeNext() {
                do {
                    index++
                } while (index < values.size && values[index] == null)
                if (index >= values.size) {
                    done()
                    return
                }
                setNext(values[index] as T)
            }
        }
    }
}
