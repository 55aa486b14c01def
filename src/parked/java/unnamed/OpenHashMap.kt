/*
 * Gives read-only lookup, equality, hashing and printing for an open-addressing map from `Int`
 * keys to values, whose slot arrays are filled by subclasses. Each slot has one metadata byte
 * inside the `metadata` longs: a byte below 128 marks an occupied slot and holds a 7-bit
 * fingerprint of the key's hash. Lookups scan eight slots at a time with word-wide bit tricks.
 * Only slots whose fingerprint matches have their keys compared. `equals`, `hashCode` and
 * `toString` walk the metadata longs one at a time, and for each occupied slot they read the
 * parallel `keys` and `values` entries at the same index.
 */
package unnamed

abstract class OpenHashMap<V> {
    @JvmField
    var metadata: LongArray = CollectionSizing.MASK_WORDS
    @JvmField
    var keys: IntArray = EmptyArrays.EMPTY_INTS
    @JvmField
    var values: Array<Any?> = SystemFileSystem.EMPTY_OBJECTS
    @JvmField
    var size = 0
    /**
     * Slot indexes are reduced with `and mask`, so probing wraps around the table.
     */
    @JvmField
    var mask = 0

    fun containsKey(key: Int): Boolean {
        // The multiply and shift spread the key's bits before the hash is split into a fingerprint
        // and a starting slot.
        val scrambled = key.hashCode() * -862048943
        val hash = scrambled xor (scrambled shl 16)
        // Low 7 bits are stored per slot in the metadata bytes, the rest picks the first probed slot
        val fingerprint = hash and 0x7F
        val mask = mask
        var i = (hash ushr 7) and mask
        var step = 0

        while (true) {
            val word = i shr 3
            val bit = (i and 7) shl 3
            // Gathers the eight metadata bytes starting at slot `i`, which may straddle two longs.
            // For example, i = 13 takes bytes 5 to 7 of word 1 and bytes 0 to 4 of word 2. When
            // `bit` is 0 the sign mask is zero, which discards the `shl 64` term; the JVM would
            // treat that shift as a shift by 0.
            var meta = (metadata[word] ushr bit) or ((metadata[word + 1] shl (64 - bit)) and ((-bit.toLong()) shr 63))
            // The multiply copies the fingerprint into all eight bytes, so every byte equal to the
            // fingerprint becomes zero.
            val matches = meta xor (fingerprint * 0x0101010101010101L)
            // Sets the high bit of each byte that is zero in `matches`. Extra bytes can be
            // flagged, which is harmless because each candidate is confirmed by comparing keys.
            var vector = matches.inv() and (matches - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L

            while (vector != 0L) {
                // The trailing-zero count divided by 8 gives the byte position, which is then
                // turned into a slot index.
                val index = ((i + (java.lang.Long.numberOfTrailingZeros(vector) shr 3)) and mask)
                if (keys[index] == key) return true
                // Clears the lowest set bit to move on to the next candidate.
                vector = vector and (vector - 1L)
            }

            // An empty slot in this group ends the probe sequence
            if ((meta and (meta.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) return false
            // The stride grows by 8 on each step. Starting at 5 with mask 31, the probe visits 5,
            // 13, 29, then 21.
            i = (i + (step + 8)) and mask
            step += 8
        }
    }

    operator fun get(key: Int): V? {
        val scrambled = key.hashCode() * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val fingerprint = hash and 0x7F
        val mask = mask
        var i = (hash ushr 7) and mask
        var step = 0

        while (true) {
            val word = i shr 3
            val bit = (i and 7) shl 3
            var meta = (metadata[word] ushr bit) or ((metadata[word + 1] shl (64 - bit)) and ((-bit.toLong()) shr 63))
            val matches = meta xor (fingerprint * 0x0101010101010101L)
            var vector = matches.inv() and (matches - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L

            while (vector != 0L) {
                val index = ((i + (java.lang.Long.numberOfTrailingZeros(vector) shr 3)) and mask)
                // The same probe as `containsKey`, returning the stored value instead of true.
                if (keys[index] == key) return values[index] as V?
                vector = vector and (vector - 1L)
            }

            if ((meta and (meta.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) return null
            i = (i + (step + 8)) and mask
            step += 8
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        else if (other !is OpenHashMap<*>) {
            return false
        }
        else if (other.size != size) {
            return false
        }

        var i = 0
        val keys = keys
        val values = values
        val metadata = metadata
        val max = metadata.size - 2

        while (i <= max) {
            var meta = metadata[i]
            var matches = (meta.inv() shl 7) and meta and -0x7F7F7F7F7F7F7F80L

            // Skip groups whose slots are all free
            if (matches != -0x7F7F7F7F7F7F7F80L) {
                // Gives 8 for every word except the last one (`i == max`), where `~(i - max)` is
                // negative and only 7 slots are visited.
                val count = 8 - ((i - max).inv() ushr 31)
                var j = 0

                while (j < count) {
                    if ((meta and 0xFFL) < 128L) {
                        val index =  (i shl 3) + j
                        val key = keys[index]
                        val value = values[index]

                        // A null value matches only if the other map holds the key with a null
                        // value, so `containsKey` is needed alongside `get`.
                        if (value == null) {
                            if (other[key] != null || !other.containsKey(key)) {
                                return false
                            }
                        }
                        else {
                            if (value != other[key]) {
                                return false
                            }
                        }
                    }
                    // Shifts the next slot's byte into the low position for the check above.
                    meta = meta shr 8
                    ++j
                }

                // Fewer than 8 slots means this was the last word, so the scan is complete.
                if (count != 8) {
                    return true;
                }
            }
            if (i == max) {
                return true;
            }
            ++i
        }

        return true
    }

    final override fun hashCode(): Int {
        var i = 0
        var s = 0
        val keys = keys
        val values = values
        val metadata = metadata
        val max = metadata.size - 2

        while (i <= max) {
            var meta = metadata[i]
            var matches = (meta.inv() shl 7) and meta and -0x7F7F7F7F7F7F7F80L

            if (matches != -0x7F7F7F7F7F7F7F80L) {
                val count = 8 - ((i - max).inv() ushr 31)
                var j = 0

                while (j < count) {
                    if ((meta and 0xFFL) < 128L) {
                        val index =  (i shl 3) + j
                        val key = keys[index]
                        val value = values[index]
                        // The per-entry terms are added, so the sum does not depend on slot order
                        // and equal maps with different layouts hash the same.
                        s += key.hashCode() xor (if (value == null) 0 else value.hashCode())
                    }
                    meta = meta shr 8
                    ++j
                }

                if (count != 8) {
                    return s;
                }
            }
            if (i == max) {
                return s;
            }
            ++i
        }

        return s
    }

    final override fun toString(): String {
        if (size == 0) return "{}"
        val stringBuilder = StringBuilder("{")
        var i = 0
        val keys = keys
        val values = values
        val metadata = metadata
        val max = metadata.size - 2
        var pos = 0

        while (i <= max) {
            var bytes = metadata[i]
            var matches = (bytes.inv() shl 7) and bytes and -0x7F7F7F7F7F7F7F80L

            if (matches != -0x7F7F7F7F7F7F7F80L) {
                val count = 8 - ((i - max).inv() ushr 31)
                var j = 0

                while (j < count) {
                    if ((bytes and 0xFFL) < 128L) {
                        val index = (i shl 3) + j
                        val key = keys[index]
                        val value = values[index]

                        stringBuilder.append(key)
                        stringBuilder.append("=")
                        // A map that contains itself as a value prints a marker, which avoids
                        // endless recursion.
                        stringBuilder.append(if (value === this) "(this)" else value)

                        // `pos` counts the entries printed so far, so no separator follows the
                        // last of the `size` entries.
                        pos++
                        if (pos < size) {
                            stringBuilder.append(", ")
                        }
                    }
                    bytes = bytes shr 8
                    ++j
                }

                if (count != 8) {
                    break
                }
            }
            if (i == max) {
                break
            }
            ++i
        }

        return (stringBuilder.append('}')).toString()
    }
}
