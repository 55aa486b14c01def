/*
 * Exposes the keys of a ScatterTable as a read-only Set. Size, emptiness and membership are
 * delegated to the table, and keys are yielded lazily by scanning its packed metadata words.
 */
package unnamed

internal class ReadOnlyKeySet<K, V> : Set<K> {
    private val map: ScatterTable<K, V>

    constructor(parent: ScatterTable<K, V>) : super() {
        this.map = parent
    }

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<K> = iterator {
        val m = map
        val keys = m.keys
        val metadata = m.metadata
        var index = 0
        // The scan stops at this index, so the final metadata word is never read.
        val lastMetadataIndex = metadata.size - 2
        while (index <= lastMetadataIndex) {
            var slot = metadata[index]
            // Skip groups in which no slot holds a key.
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // The last group holds 7 slots instead of 8.
                val slotsLeft = 8 - ((index - lastMetadataIndex).inv() ushr 31)
                // Below lastMetadataIndex the difference is negative, its inverse has a clear sign
                // bit and slotsLeft is 8; at lastMetadataIndex the difference is 0, its inverse
                // has the sign bit set and slotsLeft is 7.
                for (bitIndex in 0 until slotsLeft) {
                    // A metadata byte below 0x80 marks a filled slot; group 2, byte 3 maps to
                    // keys[19].
                    if ((slot and 0xFFL) < 0x80L) yield(keys[(index shl 3) + bitIndex] as K)
                    slot = slot shr 8
                }
                if (slotsLeft != 8) break
            }
            // Also ends the scan when the last group was skipped by the mask test above.
            if (index == lastMetadataIndex) break
            index++
        }
    }

    override val size: Int get() = map.size
    override fun contains(element: K): Boolean = map.containsKey(element)

    override fun containsAll(elements: Collection<K>): Boolean =
        if (elements.isEmpty()) true else elements.all { map.containsKey(it) }

    override fun isEmpty(): Boolean = map.isEmpty()
}
