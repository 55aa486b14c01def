/*
 * Holds up to ten ints with a bitmask of which indices are set. setValue ignores out-of-range
 * indices, mergeFrom copies only the other set's marked indices, and getValueOrMax reads index 7
 * (bit 128) or returns 65535.
 */
package unnamed

class ParamSet {
    var presentMask: Int = 0
    val values: IntArray = IntArray(10)

    fun getValueOrMax(): Int {
        return if ((presentMask and 128) != 0) values[7] else 65535
    }

    fun mergeFrom(other: ParamSet) {
        for (i in 0 until 10) {
            if ((other.presentMask and (1 shl i)) != 0) {
                setValue(i, other.values[i])
            }
        }
    }

    fun setValue(index: Int, value: Int) {
        if (index in values.indices) {
            presentMask = presentMask or (1 shl index)
            values[index] = value
        }
    }
}
