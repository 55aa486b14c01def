/*
 * Stores Int-to-Int entries in parallel keys and values arrays indexed by slot, with one metadata
 * byte per slot packed eight to a Long so a probe tests eight slots at once. set splits the key's
 * hash into a probe start (hash1) and a 7-bit tag (hash2), scans eight-slot windows for tag
 * matches and stops at the first window containing an empty slot. When the growth budget is spent
 * it either compacts tombstones in place or moves to a larger table, both built on
 * findFirstAvailableSlot and initializeStorage. Every mutating path must keep size, growthLeft,
 * capacity and metadata consistent.
 */
package unnamed

/**
 * Keeps the low seven bytes of a Long, so only the top byte of a metadata word gets rewritten.
 */
private const val LOW_56_BITS = (1L shl 56) - 1L

/**
 * An open-addressing hash map from [Int] keys to [Int] values.
 *
 * Each byte of [metadata] describes one slot: empty (0x80), deleted (0xFE), the sentinel (0xFF)
 * or the low 7 bits of the key's hash for a used slot.
 */
class IntIntHashMap(initialCapacity: Int) : IntIntHashMapBase() {

    /**
     * Empty slots that may still be filled before set must compact or grow; reusing a deleted slot
     * does not lower it.
     */
    var growthLeft: Int = 0

    init {
        if (initialCapacity < 0) {
            // Only negative values are rejected; zero passes.
            Preconditions.throwIllegalArgumentException("Capacity must be a positive value.")
        }
        initializeStorage(HashTableUtils.unloadedCapacity(initialCapacity))
    }

    constructor() : this(6)

    /**
     * Keys and values are left in place; they become unreachable once their metadata bytes are
     * reset, and the budget is recomputed from size zero.
     */
    fun clear() {
        size = 0
        val metadata = metadata
        if (metadata !== HashTableUtils.EmptyGroup) {
            metadata.fill(-0x7f7f7f7f7f7f7f80L)
            // Write the sentinel byte after the last slot
            val current = this.metadata
            val capacity = capacity
            val groupIndex = capacity shr 3
            // Example: capacity 15 gives groupIndex 1 and a shift of 56, so the sentinel sits in
            // byte 15, right after the last slot 14.
            val sentinelMask = 255L shl ((capacity and 7) shl 3)
            current[groupIndex] = (current[groupIndex] and sentinelMask.inv()) or sentinelMask
        }
        growthLeft = HashTableUtils.loadedCapacity(capacity) - size
    }

    /**
     * Follows the same probe sequence as set from hash1 and returns the first slot marked empty or
     * deleted, looping until it finds one.
     */
    fun findFirstAvailableSlot(hash1: Int): Int {
        val probeMask = capacity
        var probeOffset = hash1 and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = metadata
            val groupIndex = probeOffset shr 3
            val bitOffset = (probeOffset and 7) shl 3
            val low = metadata[groupIndex] ushr bitOffset
            // With bitOffset 0 the next word must add nothing; a JVM Long shift by 64 acts as a
            // shift by 0, so the sign-derived mask, all ones only for a nonzero offset, zeroes
            // that term.
            val group = ((metadata[groupIndex + 1] shl (64 - bitOffset)) and ((-bitOffset.toLong()) shr 63)) or low
            val emptyOrDeleted = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (emptyOrDeleted != 0L) {
                // Trailing zero bits divided by eight give the slot offset inside the window;
                // masking wraps it into the table.
                return (probeOffset + (emptyOrDeleted.countTrailingZeroBits() shr 3)) and probeMask
            }
            probeIndex += 8
            // The step grows by eight each round: with capacity 63 and start 5, the offsets are 5,
            // 13, 29, 53, then 21.
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }

    /**
     * Replaces metadata, keys and values with fresh arrays, so a caller that needs the old entries
     * must hold the old arrays first.
     */
    fun initializeStorage(initialCapacity: Int) {
        val newCapacity = if (initialCapacity > 0) {
            // Make sure that minimal capacity is 7 to avoid any further bounds checks
            maxOf(7, HashTableUtils.normalizeCapacity(initialCapacity))
        } else {
            0
        }
        capacity = newCapacity
        val newMetadata = if (newCapacity == 0) {
            HashTableUtils.EmptyGroup
        } else {
            // The length covers the slots, the sentinel, the cloned first group and the extra word
            // that probes read: capacity 7 gives 2 Longs, capacity 15 gives 3.
            LongArray(((newCapacity + 15) and 7.inv()) shr 3).also { it.fill(-0x7f7f7f7f7f7f7f80L) }
        }
        metadata = newMetadata
        // Write the sentinel byte after the last slot
        val groupIndex = newCapacity shr 3
        val sentinelMask = 255L shl ((newCapacity and 7) shl 3)
        newMetadata[groupIndex] = (newMetadata[groupIndex] and sentinelMask.inv()) or sentinelMask
        // Uses the current size, so during growth the budget already counts the entries about to
        // be reinserted.
        growthLeft = HashTableUtils.loadedCapacity(capacity) - size
        keys = IntArray(newCapacity)
        values = IntArray(newCapacity)
    }

    fun set(key: Int, value: Int) {
        // An Int's hashCode is the Int itself; the multiply and the xor spread its bits so that
        // both hash parts vary.
        val hash = key.hashCode() * -862048943
        val spreadHash = hash xor (hash shl 16)
        // hash1 picks where probing starts; hash2, the low 7 bits, is the tag kept in a used
        // slot's metadata byte.
        val hash1 = spreadHash ushr 7
        val hash2 = spreadHash and 0x7f
        val probeMask = capacity
        var probeOffset = hash1 and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = metadata
            val groupIndex = probeOffset shr 3
            val bitOffset = (probeOffset and 7) shl 3
            val low = metadata[groupIndex] ushr bitOffset
            val high = metadata[groupIndex + 1] shl (64 - bitOffset)
            // This is the same eight-slot window as in findFirstAvailableSlot.
            val group = (((-bitOffset.toLong()) shr 63) and high) or low
            val h2 = hash2.toLong()
            val matchBits = group xor (h2 * 72340172838076673L)
            // Flags each byte in the window whose tag equals hash2; these are only candidates, so
            // the stored key is still compared.
            var matches = matchBits.inv() and (matchBits - 72340172838076673L) and -0x7f7f7f7f7f7f7f80L
            while (true) {
                var index: Int
                if (matches != 0L) {
                    index = (probeOffset + (matches.countTrailingZeroBits() shr 3)) and probeMask
                    if (this.keys[index] != key) {
                        // Clears the lowest candidate bit to try the next matching slot.
                        matches = matches and (matches - 1L)
                        continue
                    }
                } else {
                    // Only an empty slot proves the key is absent; without one in this window
                    // (deleted slots don't count), probing moves on.
                    if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) == 0L) {
                        probeIndex += 8
                        probeOffset = (probeOffset + probeIndex) and probeMask
                        break
                    }
                    // The insertion slot is the first empty or deleted one on the probe path,
                    // which may come before the window that ended the search.
                    var slot = findFirstAvailableSlot(hash1)
                    // Filling a tombstone costs no budget, so a rehash happens only when the
                    // budget is spent and the chosen slot is not marked deleted.
                    if (growthLeft == 0 &&
                        ((this.metadata[slot shr 3] shr ((slot and 7) shl 3)) and 0xffL) != 254L
                    ) {
                        val currentCapacity = this.capacity
                        // Compacts when capacity exceeds 8 and at most 25/32 of slots hold
                        // entries: with capacity 15, size 11 gives 352 ≤ 375 and compacts, while
                        // size 12 gives 384 > 375 and grows.
                        if (currentCapacity > 8 &&
                            (size.toLong() * 32L).toULong() <= (currentCapacity.toLong() * 25L).toULong()
                        ) {
                            // Compact the table in place
                            val compactMetadata = this.metadata
                            val compactCapacity = this.capacity
                            val compactKeys = this.keys
                            val compactValues = this.values
                            val groupCount = (compactCapacity + 7) shr 3
                            // Mark every used slot as deleted and every other slot as empty
                            for (g in 0 until groupCount) {
                                val maskedGroup = compactMetadata[g] and -0x7f7f7f7f7f7f7f80L
                                compactMetadata[g] =
                                    (maskedGroup.inv() + (maskedGroup ushr 7)) and -0x0101010101010102L
                            }
                            val lastIndex = compactMetadata.lastIndex
                            val beforeLast = lastIndex - 1
                            // The conversion above also altered the sentinel, so the top byte of
                            // the second-to-last word is rewritten before the first word is copied
                            // into the last.
                            compactMetadata[beforeLast] =
                                (compactMetadata[beforeLast] and LOW_56_BITS) or -0x100000000000000L
                            compactMetadata[lastIndex] = compactMetadata[0]

                            var i = 0
                            while (i != compactCapacity) {
                                val slotGroup = i shr 3
                                val slotShift = (i and 7) shl 3
                                val control = (compactMetadata[slotGroup] shr slotShift) and 0xffL
                                // After the conversion, only slots marked deleted hold entries
                                // still waiting to be placed.
                                if (control == 128L || control != 254L) {
                                    i++
                                    continue
                                }

                                val movedHash = compactKeys[i].hashCode() * -862048943
                                val movedSpread = movedHash xor (movedHash shl 16)
                                val movedHash1 = movedSpread ushr 7
                                val target = findFirstAvailableSlot(movedHash1)
                                val probeStart = movedHash1 and compactCapacity
                                // Compares how many probe groups from probeStart the target and
                                // the current slot lie; equal distances mean moving would not
                                // shorten the probe.
                                if (((target - probeStart) and compactCapacity) / 8 ==
                                    ((i - probeStart) and compactCapacity) / 8
                                ) {
                                    // Already in the right group: keep the entry where it is
                                    compactMetadata[slotGroup] = ((255L shl slotShift).inv() and compactMetadata[slotGroup]) or
                                        ((movedSpread and 0x7f).toLong() shl slotShift)
                                    // Update mirrored byte
                                    compactMetadata[compactMetadata.lastIndex] =
                                        (compactMetadata[0] and LOW_56_BITS) or Long.MIN_VALUE
                                } else {
                                    val targetGroup = target shr 3
                                    val targetControl = compactMetadata[targetGroup]
                                    val targetShift = (target and 7) shl 3
                                    if (((targetControl shr targetShift) and 0xffL) == 128L) {
                                        // Move the entry to the empty slot and free the current one
                                        compactMetadata[targetGroup] = ((255L shl targetShift).inv() and targetControl) or
                                            ((movedSpread and 0x7f).toLong() shl targetShift)
                                        compactMetadata[slotGroup] =
                                            (compactMetadata[slotGroup] and (255L shl slotShift).inv()) or (128L shl slotShift)
                                        compactKeys[target] = compactKeys[i]
                                        compactKeys[i] = 0
                                        compactValues[target] = compactValues[i]
                                        compactValues[i] = 0
                                    } else {
                                        // Swap with the entry in the target slot and revisit this slot
                                        compactMetadata[targetGroup] = ((movedSpread and 0x7f).toLong() shl targetShift) or
                                            ((255L shl targetShift).inv() and targetControl)
                                        val swappedKey = compactKeys[target]
                                        compactKeys[target] = compactKeys[i]
                                        compactKeys[i] = swappedKey
                                        val swappedValue = compactValues[target]
                                        compactValues[target] = compactValues[i]
                                        compactValues[i] = swappedValue
                                        // Cancels the increment below, so the entry just swapped
                                        // into slot i is handled next.
                                        i--
                                    }
                                    // Update mirrored byte
                                    compactMetadata[compactMetadata.lastIndex] =
                                        (compactMetadata[0] and LOW_56_BITS) or Long.MIN_VALUE
                                }
                                i++
                            }
                            // Compaction leaves size unchanged, so the budget becomes
                            // loadedCapacity minus size.
                            growthLeft = HashTableUtils.loadedCapacity(this.capacity) - size
                        } else {
                            // Grow the table and re-insert every used slot
                            val newCapacity = HashTableUtils.nextCapacity(this.capacity)
                            val previousMetadata = this.metadata
                            val previousKeys = this.keys
                            val previousValues = this.values
                            val previousCapacity = this.capacity
                            // The old arrays were captured above because this call replaces them.
                            initializeStorage(newCapacity)
                            val newMetadata = this.metadata
                            val newKeys = this.keys
                            val newValues = this.values
                            val newCapacityMask = this.capacity
                            for (j in 0 until previousCapacity) {
                                // A byte below 128 is a used slot holding a 7-bit tag; the empty,
                                // deleted and sentinel markers are all 128 or more.
                                if (((previousMetadata[j shr 3] shr ((j and 7) shl 3)) and 0xffL) < 128L) {
                                    val previousKey = previousKeys[j]
                                    val rehash = previousKey.hashCode() * -862048943
                                    val rehashSpread = rehash xor (rehash shl 16)
                                    val target = findFirstAvailableSlot(rehashSpread ushr 7)
                                    val targetGroup = target shr 3
                                    val targetShift = (target and 7) shl 3
                                    val updated = (newMetadata[targetGroup] and (255L shl targetShift).inv()) or
                                        ((rehashSpread and 0x7f).toLong() shl targetShift)
                                    newMetadata[targetGroup] = updated
                                    // Mirror the first group after the sentinel
                                    newMetadata[(((target - 7) and newCapacityMask) + (newCapacityMask and 7)) shr 3] = updated
                                    newKeys[target] = previousKey
                                    newValues[target] = previousValues[j]
                                }
                            }
                        }
                        // Compaction or growth moved entries, so the insertion slot is searched
                        // again.
                        slot = findFirstAvailableSlot(hash1)
                    }
                    size++
                    val growth = growthLeft
                    val insertMetadata = this.metadata
                    val insertGroup = slot shr 3
                    val previousControl = insertMetadata[insertGroup]
                    val insertShift = (slot and 7) shl 3
                    // The budget drops only when an empty slot is consumed.
                    growthLeft = growth - if (((previousControl shr insertShift) and 0xffL) != 128L) 0 else 1
                    val tableCapacity = this.capacity
                    val updated = (previousControl and (255L shl insertShift).inv()) or (h2 shl insertShift)
                    insertMetadata[insertGroup] = updated
                    // Mirror the first group after the sentinel
                    insertMetadata[(((slot - 7) and tableCapacity) + (tableCapacity and 7)) shr 3] = updated
                    // Inverting marks a new insertion; the check below turns it back, so both
                    // paths end by writing key and value.
                    index = slot.inv()
                }
                if (index < 0) {
                    index = index.inv()
                }
                this.keys[index] = key
                this.values[index] = value
                return
            }
        }
    }
}
