/*
 * An open-addressing hash map that keeps one control byte per slot, eight to a Long in control,
 * alongside parallel keys and values arrays. Lookups hash the key, compare seven hash bits against
 * eight control bytes at once, then confirm with equals on keys. They probe group by group until a
 * byte meeting the stop test is seen. containsValue, equals, hashCode and toString instead walk
 * control one Long at a time and visit every byte whose top bit is clear. These methods only read
 * the fields, and subclasses are left to fill them.
 */
package unnamed

abstract class SwissHashMap<K, V> {
    /**
     * Slot indexes are always masked with this value, so probing wraps around inside the table.
     */
    @JvmField
    var capacityMask = 0

    /**
     * Read by isEmpty, equals and toString. toString uses it to decide where separators go, so it
     * must equal the number of occupied slots.
     */
    @JvmField
    var size = 0

    /**
     * Lookups read the Long after the one holding the start index, and the scans treat the last
     * Long as ending the table. So this array needs one more Long than the groups it covers.
     */
    @JvmField
    var control = G03.a

    @JvmField
    var keys = Vl0.c

    /**
     * Starts as the same array object as keys; nothing in the shown code gives it its own array.
     */
    @JvmField
    var values = keys

    fun containsKey(key: K): Boolean {
        // A null key hashes as 0, so it is found like any other key in its slot.
        val hash = (key?.hashCode() ?: 0) * -862048943

        // Spreading key hash for better collision resistance
        val spread = hash xor (hash shl 16)

        // Low 7 bits are matched against the control bytes, the rest pick the start slot
        val h2 = spread and 0x7F
        // The top bits after the low seven pick the first slot. For example, spread 0x1FF with
        // mask 63 starts at index 3, while h2 is 0x7F.
        val mask = capacityMask
        var index = (spread ushr 7) and mask
        var step = 0

        while (true) {
            // Read eight control bytes starting at index, spanning two longs when unaligned
            val ctrl = control
            val groupId = index shr 3
            // For example, index 10 gives groupId 1 and offset 16, so group is ctrl[1] >>> 16
            // combined with ctrl[2] << 48. At offset 0 the mask ((-offset) shr 63) is zero, which
            // drops the second term; this is needed because a Long shift by 64 is a shift by 0.
            val offset = (index and 7) shl 3
            val group = (ctrl[groupId] ushr offset) or
                    ((ctrl[groupId + 1] shl (64 - offset)) and ((-offset.toLong()) shr 63))

            // Calculating the byte-equality mask
            val bytesDiff = group xor (h2 * 0x0101010101010101L)
            // A control byte equal to h2 turns into zero after the xor, and this formula sets the
            // top bit of zero bytes. A borrow can also mark a byte above a real zero, which is why
            // every candidate's key is still compared.
            var match = bytesDiff
                .inv()
                .and(bytesDiff - 0x0101010101010101L)
                .and(-0x7F7F7F7F7F7F7F80L)

            // Inner loop
            var slot = 0
            while (match != 0L) {
                // numberOfTrailingZeros divided by 8 is the byte position within the group, added
                // to index and wrapped with mask.
                slot = ((java.lang.Long.numberOfTrailingZeros(match) shr 3) + index) and mask
                // Compare full keys to guard against false positives
                if (keys[slot] == key) {
                    // Found
                    return true
                }
                // Clear the lowest matching byte
                match = match and (match - 1)
            }
            // Empty slot in this group
            val empties = group
                .inv()
                .shl(6)
                .and(group)
                .and(-0x7F7F7F7F7F7F7F80L)
            if (empties != 0L) {
                // not found

                break
            }
            // Triangular probing across groups
            step += 8
            // The step grows by 8 each round, so offsets from the start are 8, 24, 48 and so on.
            // For example, start 5 with mask 63 visits 5, 13, 29, 53 and then 21.
            index = (index + step) and mask
        }
        return false
    }

    /**
     * Only delegates to containsKey; equals uses it to tell a key stored with a null value from a
     * missing key.
     */
    fun containsKeyInGroup(key: K): Boolean {
        return containsKey(key)
    }

    fun containsValue(value: V): Boolean {
        val values = values
        val ctrl = control
        // With fewer than two Longs in control, the loop is skipped and the result is false.
        val lastIndex = ctrl.size - 2
        if (lastIndex >= 0) {
            var index = 0
            var matched = false
            while (true) {
                var group = ctrl[index]
                // Here the surviving bytes are those with the top bit set and bit 0 clear. A Long
                // where all eight bytes match is skipped without reading values.
                val empties = group
                    .inv()
                    .shl(7)
                    .and(group)
                    .and(-0x7F7F7F7F7F7F7F80L)
                if (empties != -0x7F7F7F7F7F7F7F80L) {
                    val remaining = index - lastIndex
                    // The last group has only seven usable slots
                    var count = 8 - (remaining.inv() ushr 31)
                    var slot = 0
                    while (slot < count) {
                        // A low byte under 128 marks an occupied slot; shifting group right by 8
                        // moves on to the next slot's byte.
                        if ((group and 0xFF) < 128) {
                            // Values are compared with equals, by a linear scan over all occupied
                            // slots rather than a hash probe.
                            if (value == values[(index shl 3) + slot]) {
                                return true
                            }
                        }
                        group = group shr 8
                        slot ++
                    }
                    if (count != 8)
                        matched = true
                }
                // The scan ends after the group at lastIndex.
                if (index == lastIndex || matched) {
                    break
                }
                index++
            }
        }

        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun get(key: K): V? {
        // Uses the same hashing and probing as containsKey, so both methods agree on which slot
        // holds a key.
        val hash = (key?.hashCode() ?: 0) * -862048943
        val spread = hash xor (hash shl 16)
        val h2 = spread and 0x7F
        val mask = capacityMask
        var index = (spread ushr 7) and mask
        var step = 0

        while (true) {
            // Read eight control bytes starting at index
            val ctrl = control
            val group = (ctrl[index shr 3] ushr ((index and 7) shl 3)) or
                    ((ctrl[(index shr 3) + 1] shl (64 - ((index and 7) shl 3))) and
                            ((-((index and 7) shl 3).toLong()) shr 63))

            val bytesDiff = group xor (h2 * 0x0101010101010101L)
            var match = bytesDiff
                .inv()
                .and(bytesDiff - 0x0101010101010101L)
                .and(-0x7F7F7F7F7F7F7F80L)

            // Inner loop
            var slot = 0
            while (match != 0L) {
                slot = ((java.lang.Long.numberOfTrailingZeros(match) shr 3) + index) and mask
                // Compare full keys to guard against false positives
                if (keys[slot] == key) {
                    // Found
                    return values[slot] as V?
                }
                // Clear the lowest matching byte
                match = match and (match - 1)
            }
            // Empty slot in this group
            val empties = group
                .inv()
                .shl(6)
                .and(group)
                .and(-0x7F7F7F7F7F7F7F80L)
            // Meeting an empty byte in the group ends the search with null.
            if (empties != 0L) break
            step += 8
            index = (index + step) and mask
        }
        return null
    }

    val isEmpty: Boolean
        get() = this.size == 0
    val isNotEmpty: Boolean get() = this.size != 0

    /**
     * Compares by content, so two maps with the same entries but different capacities or slot
     * order are equal.
     */
    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SwissHashMap<*, *>) return false
        @Suppress("UNCHECKED_CAST")
        val map = other as SwissHashMap<Any?, Any?>

        // With sizes equal, checking each entry of this map against the other is enough when each
        // map holds each key only once.
        if (map.size != size) return false

        val keys = this.keys
        val values = this.values

        val ctrl = control
        val lastIndex = ctrl.size - 2
        if (lastIndex >= 0) {
            var index = 0
            while (true) {
                var group = ctrl[index]
                val empties = group
                    .inv()
                    .shl(7)
                    .and(group)
                    .and(-0x7F7F7F7F7F7F7F80L)
                if (empties != -0x7F7F7F7F7F7F7F80L) {
                    // The last group has only seven usable slots
                    val count = 8 - ((index - lastIndex).inv() ushr 31)
                    var slot = 0
                    while (slot < count) {
                        if ((group and 0xFF) < 128) {
                            val slotIndex = (index shl 3) + slot
                            val key = keys[slotIndex]
                            val value = values[slotIndex]
                            // For a null value, get alone cannot tell a missing key apart, so the
                            // key must also be found with containsKeyInGroup.
                            if (value == null) {
                                if (map.get(key) != null || !map.containsKeyInGroup(key)) return false
                            } else if (value != map.get(key)) {
                                return false
                            }
                        }
                        group = group shr 8
                        slot++
                    }
                    // Reaching the seven-slot last group without a mismatch means every entry
                    // matched.
                    if (count != 8) return true
                }
                if (index == lastIndex) return true
                index++
            }
        }

        return true
    }

    /**
     * Adds up keyHash xor valueHash over all entries, treating null as 0. The sum does not depend
     * on slot order, so maps that are equal by equals get the same hash.
     */
    final override fun hashCode(): Int {
        var h = 0
        val keys = this.keys
        val values = this.values

        val ctrl = control
        val lastIndex = ctrl.size - 2
        if (lastIndex >= 0) {
            var index = 0
            var matched = false
            while (true) {
                var group = ctrl[index]
                val empties = group
                    .inv()
                    .shl(7)
                    .and(group)
                    .and(-0x7F7F7F7F7F7F7F80L)
                if (empties != -0x7F7F7F7F7F7F7F80L) {
                    val remaining = index - lastIndex
                    // The last group has only seven usable slots
                    var count = 8 - (remaining.inv() ushr 31)
                    var slot = 0
                    while (slot < count) {
                        if ((group and 0xFF) < 128) {
                            var slotIndex = (index shl 3) + slot
                            val k = keys.get(slotIndex)
                            val v = values.get(slotIndex)
                            h += (if (k == null) 0 else k.hashCode()) xor
                                    (if (v == null) 0 else v.hashCode())
                        }
                        group = group shr 8
                        slot ++
                    }
                    if (count != 8)
                        matched = true
                }
                if (index == lastIndex || matched) {
                    break
                }
                index++
            }
        }

        return h
    }

    /**
     * Prints entries in slot order as {k=v, k=v}. A key or value that is this map itself prints as
     * (this), which stops the recursion.
     */
    final override fun toString(): String {
        if (this.isEmpty) {
            return "{}";
        }

        var sb = StringBuilder();
        sb.append('{');
        val keys = this.keys
        val values = this.values

        val ctrl = control
        val lastIndex = ctrl.size - 2
        var removed = 0
        if (lastIndex >= 0) {
            var index = 0
            var matched = false
            while (true) {
                var group = ctrl[index]
                val empties = group
                    .inv()
                    .shl(7)
                    .and(group)
                    .and(-0x7F7F7F7F7F7F7F80L)
                if (empties != -0x7F7F7F7F7F7F7F80L) {
                    val remaining = index - lastIndex
                    // The last group has only seven usable slots
                    var count = 8 - (remaining.inv() ushr 31)
                    var slot = 0
                    while (slot < count) {
                        if ((group and 0xFF) < 128) {
                            var slotIndex = (index shl 3) + slot
                            var k = keys.get(slotIndex)
                            var v = values.get(slotIndex)
                            sb.append(if (k === this) "(this)" else k)
                                .append('=')
                                .append(if (v === this) "(this)" else v);
                            // The counter counts entries printed so far; a separator is added only
                            // while it is below size, so there is no trailing comma. For example,
                            // size 2 gives {a=1, b=2}.
                            removed++
                            if (removed < this.size)
                                sb.append(", ")
                        }
                        group = group shr 8
                        slot ++
                    }
                    if (count != 8)
                        matched = true
                }
                if (index == lastIndex || matched) {
                    break
                }
                index++
            }
        }

        return sb.append('}').toString()
    }
}
