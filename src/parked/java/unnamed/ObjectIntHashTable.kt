/*
 * Keeps a map from keys to Int values in parallel keys and values arrays, with one metadata byte
 * per slot packed into a LongArray and probed eight slots at a time. findIndex does the core work:
 * it finds a key or claims a slot for it, rehashing in place or growing through allocate when
 * growthLeft is spent. insert stores the key and value at the slot it returns. removeAt marks
 * slots deleted, and clear resets them all.
 */
package unnamed

import kotlin.math.max

/**
 * Mutable open-addressing map from keys to [Int] values. Each slot has one metadata byte:
 * 0x80 empty, 0xFE deleted, 0xFF sentinel, otherwise the low seven bits of the key's hash.
 */
class ObjectIntHashTable<K> : ScatterIntMap<K> {
    /**
     * Count of empty slots that may still be filled before findIndex must rehash or grow. Reusing
     * a deleted slot does not consume it, and removeAt does not restore it.
     */
    var growthLeft: Int = 0

    constructor() : this(6)

    constructor(capacity: Int) : super() {
        require(capacity >= 0) { "Capacity must be a positive value." }
        // The requested count goes through scaleUpCapacity before allocate rounds it.
        allocate(capacity.scaleUpCapacity())
    }

    fun clear() {
        size = 0
        // When capacity is zero, metadata is the shared bitMasks array from allocate, so it is
        // left unwritten.
        if (metadata !== bitMasks) {
            // Mark every slot empty, then restore the sentinel byte.
            metadata.fill(-0x7f7f7f7f7f7f7f80L)
            // The sentinel byte sits at slot index capacity. For example, capacity 7 places it in
            // the top byte of word 0, at shift 56.
            val sentinelBits = 0xFFL shl ((capacity and 7) shl 3)
            metadata[capacity shr 3] = metadata[capacity shr 3] and sentinelBits.inv() or sentinelBits
        }
        keys.fill(null, 0, capacity)
        // With size reset to 0, the whole shrunk capacity becomes available as growth budget
        // again.
        growthLeft = capacity.shrinkCapacity() - size
    }

    fun removeAt(index: Int) {
        // The slot is marked deleted rather than empty so that findIndex keeps probing past it for
        // other keys. Its value is left in place.
        size--
        val mask = capacity
        val bitOffset = (index and 7) shl 3
        val value = metadata[index shr 3] and (0xFFL shl bitOffset).inv() or (254L shl bitOffset)
        metadata[index shr 3] = value
        metadata[(((index - 7) and mask) + (mask and 7)) shr 3] = value
        keys[index] = null
    }

    fun insert(value: Int, newKey: K) {
        // A negative result means the key was absent and findIndex has already claimed the slot
        // and counted it in size, so the caller must fill it; for example, -6 xor -1 gives slot 5.
        var index = findIndex(newKey)
        if (index < 0) {
            index = index xor -0x1
        }
        keys[index] = newKey
        values[index] = value
    }

    fun allocate(capacity: Int) {
        // Any nonzero request gets at least 7 slots; zero gets no slots and the shared bitMasks
        // metadata.
        val newCapacity = if (capacity > 0) max(7, capacity.roundUpCapacity()) else 0
        this.capacity = newCapacity
        val newMetadata = if (newCapacity == 0) {
            bitMasks
        } else {
            // For example, capacity 7 gives (7 + 15 and -8) shr 3 = 2 words, so the group read of
            // metadata[groupIndex + 1] stays in bounds.
            LongArray((newCapacity + 15 and 7.inv()) shr 3).also { it.fill(-0x7f7f7f7f7f7f7f80L) }
        }
        metadata = newMetadata
        val sentinelBits = 0xFFL shl ((newCapacity and 7) shl 3)
        newMetadata[newCapacity shr 3] = newMetadata[newCapacity shr 3] and sentinelBits.inv() or sentinelBits
        // size is unchanged while growing, so entries about to be reinserted are already deducted
        // from the new budget.
        growthLeft = this.capacity.shrinkCapacity() - size
        keys = arrayOfNulls(newCapacity)
        values = IntArray(newCapacity)
    }

    /**
     * Returns the slot holding [key], or the inverted index of the slot reserved for it
     * when the key is absent.
     */
    fun findIndex(key: K): Int {
        // A null key hashes as 0. hash1, the upper 25 bits, picks the first slot to probe, and
        // hash2, the low seven bits, is what a full metadata byte stores.
        val hashCode = (key?.hashCode() ?: 0) * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val hash1 = hash ushr 7
        val hash2 = hash and 0x7F
        val mask = capacity
        var probeIndex = hash1 and mask
        var probeOffset = 0
        while (true) {
            val groupIndex = probeIndex shr 3
            val groupOffset = (probeIndex and 7) shl 3
            // Reads the eight bytes starting at probeIndex even when it is not word-aligned, by
            // joining in the next word. The sign-shift term zeroes that join when groupOffset is
            // 0, because a shift by 64 leaves a Long unshifted.
            val group = (-groupOffset.toLong() shr 63) and (metadata[groupIndex + 1] shl (64 - groupOffset)) or
                (metadata[groupIndex] ushr groupOffset)
            val hash2Bits = hash2.toLong()
            // XOR with hash2 repeated in every byte zeroes the matching bytes, and the next line
            // flags each zero byte. A flag can be a false match, so every candidate is confirmed
            // by comparing keys.
            val matches = group xor (hash2Bits * 0x0101010101010101L)
            var m = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (m != 0L) {
                // The lowest set bit, divided by 8, gives the byte position within the group; m
                // and (m - 1) then clears it for the next candidate.
                val index = (probeIndex + (m.countTrailingZeroBits() shr 3)) and mask
                if (keys[index] == key) {
                    return index
                }
                m = m and (m - 1L)
            }
            // The group has an empty slot, so the key is absent.
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                var target = findEmptySlot(hash1)
                // The table is rebuilt only when the budget is spent and the chosen slot is not a
                // deleted one, since reusing a deleted slot needs no budget.
                if (growthLeft == 0 && ((metadata[target shr 3] shr ((target and 7) shl 3)) and 0xFFL) != 254L) {
                    val currentCapacity = capacity
                    if (currentCapacity > 8 &&
                        (size.toLong() * 32L).toULong() <= (currentCapacity * 25L).toULong()
                    ) {
                        // Rehash in place: drop deleted markers and move entries to their best slots.
                        val tableMask = capacity
                        val groupCount = (tableMask + 7) shr 3
                        for (i in 0 until groupCount) {
                            val full = metadata[i] and -0x7f7f7f7f7f7f7f80L
                            // Converts eight bytes at once: full bytes become deleted (0xFE), and
                            // empty, deleted and sentinel bytes become empty. Every live entry is
                            // thereby marked as awaiting placement.
                            metadata[i] = -0x0101010101010102L and (full.inv() + (full ushr 7))
                        }
                        val lastIndex = metadata.lastIndex
                        // Puts the sentinel back in the top byte of the second-to-last word and
                        // copies word 0 into the last word, so group reads that wrap around see
                        // the converted bytes.
                        metadata[lastIndex - 1] = metadata[lastIndex - 1] and 0xFFFFFFFFFFFFFFL or -0x100000000000000L
                        metadata[lastIndex] = metadata[0]

                        var i = 0
                        while (i != tableMask) {
                            val slot = i shr 3
                            val bitOffset = (i and 7) shl 3
                            val slotValue = (metadata[slot] shr bitOffset) and 0xFFL
                            // After the conversion, only bytes marked deleted hold entries that
                            // still need placing.
                            if (slotValue == 128L || slotValue != 254L) {
                                i++
                                continue
                            }
                            val k = keys[i]
                            val movedHashCode = (k?.hashCode() ?: 0) * -862048943
                            val movedHash = movedHashCode xor (movedHashCode shl 16)
                            val movedHash1 = movedHash ushr 7
                            val emptySlot = findEmptySlot(movedHash1)
                            val probeStart = movedHash1 and tableMask
                            // If the entry already lies in the same probe group as the first free
                            // slot its hash reaches, it stays put and only its byte is set back to
                            // its hash.
                            if (((emptySlot - probeStart) and tableMask) / 8 == ((i - probeStart) and tableMask) / 8) {
                                metadata[slot] = ((movedHash and 0x7F).toLong() shl bitOffset) or
                                    (metadata[slot] and (0xFFL shl bitOffset).inv())
                                metadata[lastIndex] = metadata[0] and 0xFFFFFFFFFFFFFFL or Long.MIN_VALUE
                                i++
                                continue
                            }
                            val emptyGroup = emptySlot shr 3
                            val emptyWord = metadata[emptyGroup]
                            val emptyOffset = (emptySlot and 7) shl 3
                            // If the target is empty, the entry moves there and its old slot
                            // becomes empty. Otherwise the target holds another unplaced entry:
                            // the two swap, and i is decremented so that the swapped-in entry is
                            // placed next.
                            if (((emptyWord shr emptyOffset) and 0xFFL) == 128L) {
                                metadata[emptyGroup] = (0xFFL shl emptyOffset).inv() and emptyWord or
                                    ((movedHash and 0x7F).toLong() shl emptyOffset)
                                metadata[slot] = metadata[slot] and (0xFFL shl bitOffset).inv() or (128L shl bitOffset)
                                keys[emptySlot] = keys[i]
                                keys[i] = null
                                values[emptySlot] = values[i]
                                values[i] = 0
                            } else {
                                metadata[emptyGroup] = ((movedHash and 0x7F).toLong() shl emptyOffset) or
                                    ((0xFFL shl emptyOffset).inv() and emptyWord)
                                val tempKey = keys[emptySlot]
                                keys[emptySlot] = keys[i]
                                keys[i] = tempKey
                                val tempValue = values[emptySlot]
                                values[emptySlot] = values[i]
                                values[i] = tempValue
                                i--
                            }
                            metadata[lastIndex] = metadata[0] and 0xFFFFFFFFFFFFFFL or Long.MIN_VALUE
                            i++
                        }
                        // No deleted markers remain, so the budget is recomputed from capacity and
                        // the unchanged size.
                        growthLeft = capacity.shrinkCapacity() - size
                    } else {
                        // Grow the table and reinsert every full slot.
                        val newCapacity = capacity.growCapacity()
                        val oldMetadata = metadata
                        val oldKeys = keys
                        val oldValues = values
                        val oldCapacity = capacity
                        // allocate replaces metadata, keys and values, so the old arrays are kept
                        // in locals first.
                        allocate(newCapacity)
                        val newMetadata = metadata
                        val newKeys = keys
                        val newValues = values
                        val newMask = capacity
                        for (index in 0 until oldCapacity) {
                            // A byte below 128 has its high bit clear, which marks a full slot;
                            // empty, deleted and sentinel bytes are skipped.
                            if (((oldMetadata[index shr 3] shr ((index and 7) shl 3)) and 0xFFL) < 128L) {
                                val k = oldKeys[index]
                                val movedHashCode = (k?.hashCode() ?: 0) * -862048943
                                val movedHash = movedHashCode xor (movedHashCode shl 16)
                                val emptyIndex = findEmptySlot(movedHash ushr 7)
                                val emptyOffset = (emptyIndex and 7) shl 3
                                val newValue = newMetadata[emptyIndex shr 3] and (0xFFL shl emptyOffset).inv() or
                                    ((movedHash and 0x7F).toLong() shl emptyOffset)
                                newMetadata[emptyIndex shr 3] = newValue
                                newMetadata[(((emptyIndex - 7) and newMask) + (newMask and 7)) shr 3] = newValue
                                newKeys[emptyIndex] = k
                                newValues[emptyIndex] = oldValues[index]
                            }
                        }
                    }
                    // The layout has changed, so the slot for the new key is searched again.
                    target = findEmptySlot(hash1)
                }
                // The new key is counted before the caller stores it. The inverted return value
                // tells insert where to write.
                size++
                val growth = growthLeft
                val targetGroup = target shr 3
                val targetWord = metadata[targetGroup]
                val targetOffset = (target and 7) shl 3
                // The budget shrinks only when an empty slot is taken, not a deleted one.
                growthLeft = growth - (if (((targetWord shr targetOffset) and 0xFFL) != 128L) 0 else 1)
                val targetMask = capacity
                val newWord = targetWord and (0xFFL shl targetOffset).inv() or (hash2Bits shl targetOffset)
                metadata[targetGroup] = newWord
                metadata[(((target - 7) and targetMask) + (targetMask and 7)) shr 3] = newWord
                return target.inv()
            }
            probeOffset += 8
            // Offsets accumulate, so successive groups start at hash1, +8, +24 and +48, each
            // masked by capacity.
            probeIndex = (probeIndex + probeOffset) and mask
        }
    }

    /** Returns the first empty or deleted slot probed from [index]. */
    fun findEmptySlot(index: Int): Int {
        val mask = capacity
        var idx = index and mask
        var probeOffset = 0
        while (true) {
            val groupIndex = idx shr 3
            val groupOffset = (idx and 7) shl 3
            val group = (metadata[groupIndex + 1] shl (64 - groupOffset)) and (-groupOffset.toLong() shr 63) or
                (metadata[groupIndex] ushr groupOffset)
            // Keeps bytes whose high bit is set and whose bit 0 is clear. That matches empty and
            // deleted slots and excludes full bytes and the sentinel.
            val m = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (m != 0L) {
                return (idx + (m.countTrailingZeroBits() shr 3)) and mask
            }
            probeOffset += 8
            idx = (idx + probeOffset) and mask
        }
    }
}
