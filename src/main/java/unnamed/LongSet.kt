/*
 * Keeps distinct longs in the first size slots of a growable array, in insertion order; add,
 * contains and remove all scan linearly, so each costs time proportional to size.
 */
package unnamed

import java.util.Arrays
import kotlin.math.max

class LongSet {
    var size: Int = 0
    var values: LongArray = LongArray(0)

    fun add(value: Long) {
        if (!contains(value)) {
            if (size >= values.size) {
                // Capacity doubles with a floor of one slot: an empty array grows to 1, then 2, 4,
                // 8, and it never shrinks.
                values = Arrays.copyOf(values, max(size + 1, values.size * 2))
            }
            values[size] = value
            if (size >= this.size) {
                size++
            }
        }
    }

    operator fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (values[i] == value) return true
        }
        return false
    }

    fun remove(value: Long) {
        for (i in 0 until size) {
            if (value == values[i]) {
                // shift the following elements down by one
                for (j in i until size - 1)
                    // Shifting instead of swapping with the last element keeps the remaining
                    // values in insertion order.
                    values[j] = values[j+1]
                size--
                return
            }
        }
    }
}
