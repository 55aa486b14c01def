/*
 * Reads an open-addressed hash set whose metadata packs one byte per slot, eight per long, marking
 * whether each slot in keys is full. contains hashes a key to a group and compares only slots
 * whose stored 7 hash bits match. equals, hashCode and toString instead walk every metadata word
 * and visit each full slot.
 */
package unnamed

public abstract class ScatterSetBase<E> {
    @JvmField
    internal var size: Int = 0

    @JvmField
    internal var metadata: LongArray = CollectionSizing.MASK_WORDS

    @JvmField
    internal var keys: Array<Any?> = SystemFileSystem.EMPTY_OBJECTS

    /**
     * Index arithmetic ANDs with capacity, so it acts as a mask over slot positions.
     */
    @JvmField
    internal var capacity: Int = 0

    // Open addressing over groups of 8 metadata bytes; a byte below 0x80 marks a full slot
    // whose low 7 bits hold part of the key's hash.
    public operator fun contains(element: E): Boolean {
        // The multiplied hash is folded once; its low 7 bits are matched against metadata and the
        // remaining bits pick the starting slot.
        val hash = element.hashCode() * -862048943
        val mixed = hash xor (hash shl 16)
        val hash2 = mixed and 0x7F

        var probeOffset = 0
        var index = (mixed ushr 7) and capacity
        while (true) {
            val m = metadata
            val wordIndex = index shr 3
            val shift = (index and 7) shl 3
            // Reads 8 metadata bytes from index even when they straddle two longs; the last term
            // is zero when shift is 0, because a Long shifted by 64 is unchanged.
            val word = (m[wordIndex] ushr shift) or
                ((m[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
            val matchBits = hash2 * 0x0101010101010101L xor word
            // XOR zeroes each byte equal to hash2, and this expression sets the top bit of each
            // zero byte, leaving one candidate bit per possible match.
            var current = matchBits.inv() and (matchBits - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (current != 0L) {
                // Trailing zeros divided by 8 give the byte within the group, and clearing the
                // lowest bit moves to the next candidate.
                val entryIndex = ((current.countTrailingZeroBits() shr 3) + index) and capacity
                if (keys[entryIndex] == element) return true
                current = current and (current - 1L)
            }

            // An empty slot in this group ends the probe sequence
            if ((word and (word.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) return false

            probeOffset += 8
            // Steps grow by 8 each round, so the group start moves 8, then 16, then 24 slots past
            // the previous one.
            index = (index + probeOffset) and capacity
        }
    }

    public val isEmpty: Boolean
        get() = size == 0

    public val isNotEmpty: Boolean
        get() = size != 0

    override fun equals(
        other: Any?
    ): Boolean {
        if (other === this) return true
        if (other !is ScatterSetBase<*>) return false

        @Suppress("UNCHECKED_CAST") other as ScatterSetBase<E>

        if (other.size != size) return false

        val k = keys
        val m = metadata
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // A group is skipped only when every byte has its top bit set and its low bit clear,
            // so a skipped group holds no full slot.
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // bitCount is 8 for each word except the last one scanned, where it is 7: at i ==
                // lastIndex the inverted difference is -1, whose sign bit adds 1.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 128L) {
                        val key = k[(i shl 3) + j]
                        // Sizes already match, so finding every key of this set in other means
                        // both hold the same keys.
                        @Suppress("UNCHECKED_CAST") if (!other.contains(key as E)) return false
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return true
            }
        }

        return true
    }

    override fun hashCode(): Int {
        var result = capacity * 31 + size
        val k = keys
        val m = metadata
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 128L) {
                        val key = k[(i shl 3) + j]
                        if (key != this) {
                            // Key hashes are summed, so slot order does not change the result, and
                            // a set holding itself is not recursed into.
                            result += key.hashCode()
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return result
            }
        }
        return result
    }

    override fun toString(): String {
        val s = StringBuilder()
        s.append('[')

        val k = keys
        val m = metadata
        val lastIndex = m.size - 2
        var i = 0
        for (group in 0..lastIndex) {
            var slot = m[group]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 128L) {
                        val key = k[(group shl 3) + j]
                        if (i == -1) {
                            s.append("...")
                            return s.toString()
                        }
                        if (i != 0) s.append(", ")
                        s.append(if (key === this) "(this)" else key)
                        i += 1
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) break
            }
        }
        s.append(']')
        return s.toString()
    }
}
