package unnamed

class SwissTableMap<K, V> : SwissHashMap<K, V> {
    @JvmField
    var growthLeft = 0


    constructor() : this(6)

    constructor(capacity: Int) : super() {
        // Zero is accepted and gives an empty table. Only negative values are rejected.
        if (capacity < 0) {
            Preconditions3.throwIllegalArgument("Capacity must be a positive value.")
        }
        allocateTable(CapacityMathKt.capacityForSize(capacity))
    }

    /**
     * Clears all entries in the table.
     */
    fun clearEntries() {
        size = 0
        val table = control
        // A zero-capacity table shares bitMasks, so that shared array is never written.
        if (table !== CapacityMathKt.bitMasks) {
            table.fill(-9187201950435737472L)

            // Mark the sentinel byte that ends the table.
            val head = capacityMask
            val index = head shr 3
            val sentinel = 0xFFL shl ((head and 7) shl 3)
            control[index] = (control[index] and sentinel.inv()) or sentinel
        }
        values.fill(null, 0, capacityMask)
        keys.fill(null, 0, capacityMask)
        // With size reset to 0, the whole growth budget is available again.
        growthLeft = CapacityMathKt.shrinkCapacity(capacityMask) - size
    }

    /**
     * Returns the index of an empty or deleted slot for the [hash] into the collection.
     */
    fun findFreeSlot(hash: Int): Int {
        // Slot bytes are 128 for empty, 254 for deleted and 255 for the sentinel. A value below
        // 128 is a full slot holding the 7-bit hash.
        val mask0 = capacityMask
        var index = hash and mask0
        var step = 0
        while (true) {
            // Load the group of 8 control bytes starting at index.
            val table = control
            val byteIndex = index shr 3
            val bitOffset = (index and 7) shl 3
            // Reads 8 control bytes starting at any index across two words. The JVM masks shift
            // counts, so shl 64 would act as shl 0. The sign mask drops the next word when
            // bitOffset is 0.
            val group = ((table[byteIndex + 1] shl (64 - bitOffset)) and ((-bitOffset.toLong()) shr 63)) or
                    (table[byteIndex] ushr bitOffset)

            // Look for empty or deleted slots and mask them.
            val mask = group and (group.inv() shl 7) and -9187201950435737472L
            if (mask != 0L) {
                return (index + (java.lang.Long.numberOfTrailingZeros(mask) shr 3)) and mask0
            }
            // Triangular numbers.
            step += 8
            index = (index + step) and mask0
        }
    }

    /**
     * Searches the table for [element], and returns the index if found. If not found the absolute
     * index of an empty slot is returned inverted (`index.inv()`).
     */
    fun findSlot(element: K): Int {
        // The low 7 bits of hash are stored in the control byte. The remaining bits choose where
        // probing starts.
        val scrambled = (element?.hashCode() ?: 0) * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val probeStart = hash ushr 7
        val check = (hash and 0x7f).toLong()
        val mask0 = capacityMask
        var index = probeStart and mask0
        var step = 0
        while (true) {
            val table = control
            val byteIndex = index shr 3
            val bitOffset = (index and 7) shl 3
            val group = (((-bitOffset.toLong()) shr 63) and (table[byteIndex + 1] shl (64 - bitOffset))) or
                    (table[byteIndex] ushr bitOffset)

            // Look for matching hashes.
            val matches = group xor (check * 72340172838076673L)
            // This byte test can flag false matches next to a real one, which is why each
            // candidate key is compared.
            var mask = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L
            while (mask != 0L) {
                // Summing the slot to the index produces a masked absolute index
                val found = (index + (java.lang.Long.numberOfTrailingZeros(mask) shr 3)) and mask0
                if (keys[found] == element) {
                    return found
                }
                mask = mask and (mask - 1L) // Clear the bit
            }

            // Check if there are any empty slots.
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                // Didn't find any matches, so it's time to find a free slot and insert.
                var free = findFreeSlot(probeStart)
                // Reusing a deleted slot costs no growth budget. Only taking an empty slot with
                // growthLeft at 0 forces a rehash.
                if (growthLeft == 0 &&
                    ((control[free shr 3] shr ((free and 7) shl 3)) and 0xFFL) != 254L
                ) {
                    // No global free slots. Time to rehash!
                    val capacity = capacityMask
                    // Rehashes in place while size is at most 25/32 of capacity. For example,
                    // capacity 63 allows up to 49 entries before growing.
                    if (capacity > 8 &&
                        java.lang.Long.compareUnsigned(size.toLong() * 32L, capacity.toLong() * 25L) <= 0
                    ) {
                        // Few live entries: rehash in place, dropping deleted markers.
                        val metadata = control
                        val tableCapacity = capacityMask
                        val keyArray = keys
                        val valueArray = values
                        val groupCount = (tableCapacity + 7) shr 3
                        for (i in 0 until groupCount) {
                            // Turn special slots into empty ones and full slots into deleted ones.
                            val special = metadata[i] and -9187201950435737472L
                            // Each byte of special has only its high bit kept. This turns empty,
                            // deleted and sentinel bytes into 128, and full bytes into 254.
                            metadata[i] = -72340172838076674L and (special.inv() + (special ushr 7))
                        }
                        val lastIndex = metadata.lastIndex
                        val beforeLast = lastIndex - 1
                        // capacity is 2^k-1, so the sentinel always sits in the top byte of the
                        // second-to-last word. The last word is then the clone of word 0.
                        metadata[beforeLast] = (metadata[beforeLast] and 0xFFFFFFFFFFFFFFL) or -72057594037927936L
                        metadata[lastIndex] = metadata[0]
                        var i = 0
                        while (i != tableCapacity) {
                            val wordIndex = i shr 3
                            val word = metadata[wordIndex]
                            val shift = (i and 7) shl 3
                            val slotByte = (word shr shift) and 0xFFL
                            // Only slots marked 254 here held live entries before the reset.
                            if (slotByte == 128L || slotByte != 254L) {
                                i++
                                continue
                            }
                            val key = keyArray[i]
                            val keyScrambled = (key?.hashCode() ?: 0) * -862048943
                            val keyHash = keyScrambled xor (keyScrambled shl 16)
                            val keyProbe = keyHash ushr 7
                            val target = findFreeSlot(keyProbe)
                            val probeBase = keyProbe and tableCapacity
                            // An entry already in its first probe group is left in place, so no
                            // entry is moved needlessly.
                            if (((target - probeBase) and tableCapacity) / 8 == ((i - probeBase) and tableCapacity) / 8) {
                                // Already in the right group: restore its hash byte.
                                metadata[wordIndex] = (metadata[wordIndex] and (255L shl shift).inv()) or
                                        ((keyHash and 0x7f).toLong() shl shift)
                                metadata[metadata.lastIndex] = metadata[0]
                            } else {
                                val targetWord = target shr 3
                                val targetValue = metadata[targetWord]
                                val targetShift = (target and 7) shl 3
                                if (((targetValue shr targetShift) and 0xFFL) == 128L) {
                                    // Move the entry into the empty target slot.
                                    metadata[targetWord] = (targetValue and (255L shl targetShift).inv()) or
                                            ((keyHash and 0x7f).toLong() shl targetShift)
                                    metadata[wordIndex] = (metadata[wordIndex] and (255L shl shift).inv()) or
                                            (128L shl shift)
                                    keyArray[target] = keyArray[i]
                                    keyArray[i] = null
                                    valueArray[target] = valueArray[i]
                                    valueArray[i] = null
                                } else {
                                    // Swap with the entry in the target slot and process this slot again.
                                    metadata[targetWord] = ((keyHash and 0x7f).toLong() shl targetShift) or
                                            (targetValue and (255L shl targetShift).inv())
                                    val swapKey = keyArray[target]
                                    keyArray[target] = keyArray[i]
                                    keyArray[i] = swapKey
                                    val swapValue = valueArray[target]
                                    valueArray[target] = valueArray[i]
                                    valueArray[i] = swapValue
                                    // The entry swapped in has not been placed yet, so this slot
                                    // is visited again after i++.
                                    i--
                                }
                                metadata[metadata.lastIndex] = metadata[0]
                            }
                            i++
                        }
                        // Rebuilding drops all deleted markers, so the budget is recomputed from
                        // live entries only.
                        growthLeft = CapacityMathKt.shrinkCapacity(capacityMask) - size
                    } else {
                        // Grow the table and reinsert every live entry.
                        val newCapacity = CapacityMathKt.growCapacity(capacityMask)
                        val oldControl = control
                        val oldKeys = keys
                        val oldValues = values
                        val oldCapacity = capacityMask
                        allocateTable(newCapacity)
                        val newControl = control
                        val newKeys = keys
                        val newValues = values
                        val newCapacityMask = capacityMask
                        for (i in 0 until oldCapacity) {
                            if (((oldControl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < 128L) {
                                val key = oldKeys[i]
                                val keyScrambled = (key?.hashCode() ?: 0) * -862048943
                                val keyHash = keyScrambled xor (keyScrambled shl 16)
                                val slot = findFreeSlot(keyHash ushr 7)
                                val slotWord = slot shr 3
                                val slotShift = (slot and 7) shl 3
                                val updated = (newControl[slotWord] and (255L shl slotShift).inv()) or
                                        ((keyHash and 0x7f).toLong() shl slotShift)
                                newControl[slotWord] = updated
                                // allocateTable already set growthLeft using the unchanged size,
                                // so the reinserted entries are accounted for.
                                newControl[(((slot - 7) and newCapacityMask) + (newCapacityMask and 7)) shr 3] = updated
                                newKeys[slot] = key
                                newValues[slot] = oldValues[i]
                            }
                        }
                    }

                    // Find a free slot now that we've rehashed
                    free = findFreeSlot(probeStart)
                }
                // size and the control byte are updated here, before the caller stores the key and
                // value.
                size += 1
                val freeWord = free shr 3
                val freeValue = control[freeWord]
                val freeShift = (free and 7) shl 3
                // Only a formerly empty slot uses up growth budget.
                growthLeft -= if (((freeValue shr freeShift) and 0xFFL) != 128L) 0 else 1

                // Set the control byte
                val updated = (freeValue and (255L shl freeShift).inv()) or (check shl freeShift)
                control[freeWord] = updated

                // Duplicate it into our tail. This means we never have to check for tail
                // wraparound.
                control[(((free - 7) and capacityMask) + (capacityMask and 7)) shr 3] = updated

                // The inverse represents empty/new.
                return free.inv()
            }
            step += 8
            index = (index + step) and mask0
        }
    }


    /**
     * Allocates tables with the specified maximum capacity.
     *
     * This also updates [growthLeft].
     */
    fun allocateTable(capacity: Int) {
        val cap = if (capacity > 0) {
            Math.max(7, CapacityMathKt.maskBelowHighestBit(capacity))
        } else {
            0
        }
        capacityMask = cap

            control = if (cap == 0) {
                CapacityMathKt.bitMasks
            } else {
                // Add an extra group to reflect the first few elements back to our tail.
                // It is ((capacity + 7) / 8) + 1
                val table = LongArray(((cap + 15) and 7.inv()) shr 3)
                table.fill(-9187201950435737472L)

                // Mark the sentinel byte that ends the table.
                val index = cap shr 3
                val sentinel = 0xFFL shl ((cap and 7) shl 3)
                table[index] = (table[index] and sentinel.inv()) or sentinel
                table
            }

            // Size is kept, so a table being grown already has its existing entries counted.
            growthLeft = CapacityMathKt.shrinkCapacity(capacityMask) - size
            val empty = EmptyArrays.objects
            keys = if (cap == 0) empty else arrayOfNulls<Any>(cap)
            values = if (cap != 0) arrayOfNulls<Any>(cap) else empty
    }


    fun removeKey(element: K): V? {
        var step = 0
        val scrambled = (element?.hashCode() ?: 0) * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val check = hash and 0x7f
        val mask0 = capacityMask
        var probe = hash ushr 7
        while (true) {
            val index = probe and mask0
            val table = control
            val byteIndex = index shr 3
            val bitOffset = (index and 7) shl 3
            val group = ((table[byteIndex + 1] shl (64 - bitOffset)) and ((-bitOffset.toLong()) shr 63)) or
                    (table[byteIndex] ushr bitOffset)

            // Check for matches in the SWAR cluster.
            val matches = (check.toLong() * 72340172838076673L) xor group
            var mask = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L
            while (mask != 0L) {
                // Summing the slot to the index produces a masked absolute index
                val candidate = ((java.lang.Long.numberOfTrailingZeros(mask) shr 3) + index) and mask0
                if (keys[candidate] == element) {
                    // A null result does not show the key was absent, because the stored value may
                    // itself be null.
                    return removeSlot(candidate)
                }
                mask = mask and (mask - 1L) // Clear the bit
            }

            // Check for any `EMPTY` slots.
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                // Didn't have a match. This key doesn't actually exist!
                return null
            }
            step += 8
            // The next loop iteration masks probe back into range.
            probe = index + step
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeSlot(slot: Int): V? {
        // growthLeft is not returned. A deleted slot still counts against growth until the next
        // rehash.
        size -= 1

        val table = control
        val head = capacityMask
        val byteIndex = slot shr 3
        val shift = (slot and 7) shl 3

        // Mark the slot as deleted, in place and in the cloned tail group.
        val updated = (table[byteIndex] and (255L shl shift).inv()) or (254L shl shift)
        table[byteIndex] = updated
        // The clone word must be updated too, or probes that wrap around would still see the old
        // byte.
        table[(((slot - 7) and head) + (head and 7)) shr 3] = updated

        keys[slot] = null

        val result = values[slot]
        values[slot] = null
        return result as V?
    }

    fun insertEntry(element: K, value: V) {
        var slot = findSlot(element)
        // A non-negative slot means the key already exists, and its value is replaced.
        if (slot < 0) { // A new slot is returned inverted
            slot = slot.inv()
        }
        keys[slot] = element
        values[slot] = value
    }
}
