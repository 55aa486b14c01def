/*
 * Stores nullable values in an atomic reference array. A write past the end swaps in a larger
 * copy. A read past the end returns null instead of throwing.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

public class GrowableArray<T>(size: Int) {
    @Volatile
    private var array: AtomicReferenceArray<T?> = AtomicReferenceArray<T?>(size)

    public fun size(): Int = array.length()

    public operator fun get(index: Int): T? {
        val a = this.array
        return if (index < a.length()) a.get(index) else null
    }

    public operator fun set(index: Int, value: T?) {
        val a = this.array
        val size = a.length()
        if (index < size) {
            a.set(index, value)
        } else { // grow
            // The new capacity is at least double the old one. With size 4, index 5 needs 6 slots
            // and gets 8; index 20 needs 21 slots and gets 21.
            val newSize = index + 1
            val newArray =
                AtomicReferenceArray<T?>(if (newSize < size * 2) size * 2 else newSize)
            for (i in 0 until size) newArray.set(i, a.get(i))
            newArray.set(index, value)
            array = newArray
        }
    }
}
