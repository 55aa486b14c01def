package unnamed

// Every byte has its high bit set; used to test the slot bytes of a group at once.
private const val BitmaskMsb: Long = -0x7f7f7f7f7f7f7f80L

// Every byte set to 0x01.
private const val BitmaskLsb: Long = 0x0101010101010101L

/**
 * Base of an open-addressing hash map from keys of type [K] to [Int] values.
 */
abstract class ScatterIntMap<K> {

    /**
     * The number of elements in this map.
     */
    @JvmField
    var size: Int = 0

    // One byte per slot; a byte whose high bit is clear marks a full slot.
    @JvmField
    var metadata: LongArray = EmptyGroup

    @JvmField
    var keys: Array<Any?> = EmptyObjects

    @JvmField
    var values: IntArray = EmptyIntArray

    // Mask applied to probe indices.
    @JvmField
    var mask: Int = 0

    /** Returns the slot index of [key], or -1 if the map does not contain it. */
    fun findKeyIndex(key: K): Int {
        var probeOffset = 0
        // Null keys hash as 0, so a null key is probed like any other.
        val hashCode = (key?.hashCode() ?: 0) * -862048943
        val hash = hashCode xor (hashCode shl 16)
        // The low 7 bits are what a full slot's metadata byte holds, range 0..127, matching bytes
        // with the high bit clear.
        val hash2 = hash and 0x7f
        val probeMask = mask
        // The remaining 25 bits choose the first slot to probe.
        var probeIndex = hash ushr 7

        while (true) {
            val start = probeIndex and probeMask
            val metadata = this.metadata
            // For start = 13: long 1, shift 40 bits, so slot 13's byte ends up lowest.
            val groupIndex = start shr 3
            val shift = (start and 7) shl 3
            // groupIndex + 1 must stay readable, so metadata needs one long past the last group.
            // When shift is 0 the sign mask below is 0 and drops the next long, since a Long shl
            // 64 shifts by 0.
            val low = metadata[groupIndex] ushr shift
            // Eight slot bytes starting at `start`, possibly spanning two longs
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low

            // Bytes equal to hash2 become zero after the xor.
            val hashval = (hash2 * BitmaskLsb) xor group
            // Sets the high bit of each zero byte. A borrow can also flag a byte above a real
            // match, which the key check rejects.
            var matches = hashval.inv() and (hashval - BitmaskLsb) and BitmaskMsb
            while (matches != 0L) {
                // Byte position in the group plus start, wrapped by probeMask, gives the slot
                // index.
                val index = ((java.lang.Long.numberOfTrailingZeros(matches) shr 3) + start) and probeMask
                if (keys[index] == key) {
                    return index
                }

                // Clear the bit that was just checked
                matches = matches and (matches - 1L)
            }

            // A group holding an empty slot ends the probe sequence
            if ((group and (group.inv() shl 6) and BitmaskMsb) != 0L) {
                return -1
            }
            // Offsets grow by 8 per step, so groups are probed at start, +8, +24, +48 and so on.
            probeOffset += 8
            probeIndex = start + probeOffset
        }
    }

    /**
     * Compares the specified [other] object with this map for equality. Another
     * object is considered equal to this map if it is also a [ScatterIntMap],
     * if both maps have the same size, and if all keys/values in both maps are equal.
     */
    final override fun equals(other: Any?): Boolean {
        // Referential equality
        if (other === this) return true

        if (other !is ScatterIntMap<*>) return false

        // With equal sizes, finding every entry of this map in other is enough for equality.
        if (other.size != size) return false

        @Suppress("UNCHECKED_CAST")
        val otherMap = other as ScatterIntMap<Any?>
        val keys = keys
        val values = values
        val m = metadata
        // Scanning stops at m.size - 2 and leaves out the last long; a negative last means nothing
        // is scanned.
        val last = m.size - 2
        if (last >= 0) {
            var i = 0
            while (true) {
                var slots = m[i]
                // Skips the group only when every byte has its high bit set and lowest bit clear,
                // so no slot in it is full.
                if (((slots.inv() shl 7) and slots and BitmaskMsb) != BitmaskMsb) {
                    // The last group may hold fewer than eight slots
                    val bitCount = 8 - ((i - last).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slots and 0xFFL) < 128L) { // Less than 0x80: slot is full
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val value = values[index]
                            val otherIndex = otherMap.findKeyIndex(key)
                            // A missing key or a differing value both mean inequality.
                            if (otherIndex < 0 || value != otherMap.values[otherIndex]) return false
                        }
                        slots = slots shr 8
                    }
                    // Fewer than 8 bytes means the last group was just scanned.
                    if (bitCount != 8) return true
                }
                if (i == last) return true
                i++
            }
        }
        return true
    }

    /**
     * Returns the hash code for this map. The hash code is computed by
     * summing the xor of the hash codes of every key/value pair in the map, so
     * it does not depend on the order of the pairs.
     */
    final override fun hashCode(): Int {
        val keys = keys
        val values = values

        val m = metadata
        val last = m.size - 2

        if (last >= 0) {
            var i = 0
            var h = 0
            while (true) {
                var slots = m[i]
                if (((slots.inv() shl 7) and slots and BitmaskMsb) != BitmaskMsb) {
                    val bitCount = 8 - ((i - last).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slots and 0xFFL) < 128L) { // Less than 0x80: slot is full
                            val index = (i shl 3) + j
                            val key: Any? = keys[index]
                            val value = values[index]
                            val keyHash = key?.hashCode() ?: 0
                            // value.hashCode() is the Int itself; the sum wraps on overflow.
                            h += value.hashCode() xor keyHash
                        }
                        slots = slots shr 8
                    }
                    if (bitCount != 8) return h
                }
                if (i == last) return h
                i++
            }
        }

        // With no groups to scan, the hash is 0, as for a scanned map with no entries.
        return 0
    }

    /**
     * Returns a string representation of this map. Keys and values are separated
     * by the '=' character, the entries by ', ', and the whole content starts
     * with '{' and ends with '}'.
     */
    final override fun toString(): String {
        if (size == 0) {
            return "{}"
        }

        val sb = StringBuilder("{")

        val keys = keys
        val values = values

        val m = metadata
        val last = m.size - 2

        if (last >= 0) {
            var i = 0
            var count = 0
            while (true) {
                var slots = m[i]
                if (((slots.inv() shl 7) and slots and BitmaskMsb) != BitmaskMsb) {
                    val bitCount = 8 - ((i - last).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slots and 0xFFL) < 128L) { // Less than 0x80: slot is full
                            val index = (i shl 3) + j
                            val key: Any? = keys[index]
                            val value = values[index]
                            // A map stored as its own key prints as (this) instead of recursing
                            // into toString.
                            sb.append(if (key === this) "(this)" else key)
                            sb.append("=")
                            sb.append(value)
                            count++

                            if (count < size) {
                                sb.append(", ")
                            }
                        }
                        slots = slots shr 8
                    }
                    if (bitCount != 8) break
                }
                if (i == last) break
                i++
            }
        }
        return sb.append('}').toString()
    }
}
