/*
 * Reads an open-addressing map from Long keys to values. One control byte per slot, packed eight
 * to a Long, marks the slot occupied when it is below 0x80, and keys and values hold that entry at
 * the same index. get and contains turn the key into a 7-bit tag and a start slot, match the tag
 * against eight control bytes at once and confirm candidates against keys. equals, hashCode and
 * toString scan the control bytes group by group.
 */
package unnamed

abstract class LongObjectHashMap<V> {
    /**
     * Every probe index is AND-ed with this, so no slot index exceeds it.
     */
    var capacityMask: Int = 0
    var size: Int = 0
    /**
     * Group reads also load the Long after the current one, and scans stop at size - 2, so one
     * Long follows the last scanned group.
     */
    var controlBytes: LongArray = EmptyControlGroup
    var keys: LongArray = EmptyKeyArray
    var values: Array<Any?> = EmptyObjectArray

    operator fun get(key: Long): V? {
        // The low 7 bits of the spread hash become the tag and the rest picks the first slot.
        // Example: 0x385 gives tag 0x05 and start index 7 before masking.
        val hash = key.hashCode() * -862048943
        val spreadHash = hash xor (hash shl 16)
        val hashLow = spreadHash and 0x7f
        val mask = capacityMask
        var index = (spreadHash ushr 7) and mask
        var step = 0

        // Probe groups of 8 control bytes until the key or an empty slot is found.
        while (true) {
            val metadata = controlBytes
            val slot = index shr 3
            val shift = (index and 7) shl 3
            // Joins the eight control bytes from index onward out of two adjacent Longs. At shift
            // 0 the mask term is zero and drops the second Long. Example: index 11 gives slot 1,
            // shift 24, the top five bytes of metadata[1] plus the low three of metadata[2].
            val group = ((metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[slot] ushr shift)
            val matchBits = (hashLow * 0x0101010101010101L) xor group
            // Sets bit 7 in each byte that the XOR with the repeated tag turned to zero. A stray
            // bit in a byte that does not match is filtered out by the key comparison.
            var matches = matchBits.inv() and (matchBits - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matches != 0L) {
                val found = ((matches.countTrailingZeroBits() shr 3) + index) and mask
                if (keys[found] == key) {
                    @Suppress("UNCHECKED_CAST")
                    return values[found] as V
                }
                matches = matches and (matches - 1L)
            }
            // A byte with bit 7 set and bit 1 clear ends the probe. Null here means the key is
            // absent, which get's result cannot tell apart from a key mapped to null; contains
            // can.
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return null
            }
            // The growing step gives offsets of 8, 24, 48 and so on. Example with mask 31 from
            // index 5: 13, then 29, then 53 and 31 = 21.
            step += 8
            index = (index + step) and mask
        }
    }

    operator fun contains(key: Long): Boolean {
        val hash = key.hashCode() * -862048943
        val spreadHash = hash xor (hash shl 16)
        val hashLow = spreadHash and 0x7f
        val mask = capacityMask
        var index = (spreadHash ushr 7) and mask
        var step = 0

        while (true) {
            val metadata = controlBytes
            val slot = index shr 3
            val shift = (index and 7) shl 3
            val group = ((metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[slot] ushr shift)
            val matchBits = (hashLow * 0x0101010101010101L) xor group
            var matches = matchBits.inv() and (matchBits - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matches != 0L) {
                val found = ((matches.countTrailingZeroBits() shr 3) + index) and mask
                if (keys[found] == key) {
                    return true
                }
                matches = matches and (matches - 1L)
            }
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }
            step += 8
            index = (index + step) and mask
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LongObjectHashMap<*>) {
            return false
        }
        if (other.size != size) {
            return false
        }

        val metadata = controlBytes
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skip groups whose control bytes are all empty or deleted.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // This is 8 before lastIndex and 7 at lastIndex. Example: lastIndex 3 and i 3
                    // give (0).inv() = -1, whose sign bit subtracts one.
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // A control byte below 0x80 marks an occupied slot, whose key and value
                        // sit at index (i shl 3) + j.
                        if ((slot and 0xFFL) < 0x80L) {
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val value = values[index]
                            // A null value matches only if other both contains the key and maps it
                            // to null.
                            if (value == null) {
                                if (other[key] != null || !other.contains(key)) {
                                    return false
                                }
                            } else if (value != other[key]) {
                                return false
                            }
                        }
                        slot = slot shr 8
                    }
                    // A short group was the last one. With equal sizes and every entry found, the
                    // maps hold the same entries.
                    if (bitCount != 8) {
                        return true
                    }
                }
                if (i == lastIndex) {
                    return true
                }
                i++
            }
        }

        return true
    }

    override fun hashCode(): Int {
        val metadata = controlBytes
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var hashCode = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xFFL) < 0x80L) {
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val value = values[index]
                            // Summing per-entry terms makes the result independent of slot order.
                            // Example: key 3 with value hash 5 adds 5 xor 3 = 6.
                            hashCode += (value?.hashCode() ?: 0) xor key.hashCode()
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        return hashCode
                    }
                }
                if (i == lastIndex) {
                    return hashCode
                }
                i++
            }
        }
        return 0
    }

    override fun toString(): String {
        if (size == 0) {
            return "{}"
        }

        val s = StringBuilder("{")
        val metadata = controlBytes
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var count = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xFFL) < 0x80L) {
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val value = values[index]
                            s.append(key)
                            s.append("=")
                            // Prints (this) for a map stored as its own value, so toString does
                            // not recurse endlessly.
                            s.append(if (value === this) "(this)" else value)
                            count++
                            if (count < size) {
                                s.append(", ")
                            }
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        return s.append('}').toString()
    }
}
