/*
 * Stores entries as three packed longs each in packedNodes. Word 0 holds fromA and fromB in its
 * high and low 32 bits, and word 1 holds toA and toB the same way. Word 2 holds flag bits 63 to
 * 60, a 10-bit distance at bits 50 to 59, an assoc field at 25 to 49 and a from junction at 0 to
 * 24. addEntry appends an entry and writes its distance into an earlier entry whose from junction
 * equals assoc; propagateOffset follows those distances with secondaryBuffer as a stack to shift
 * coordinates. Both arrays are lateinit and must be assigned before any call.
 */
package unnamed

import java.util.Arrays
import kotlin.math.max
import kotlin.math.min

class LinkBuffer {
    /**
     * The new entry starts at word index entryCount. With the default assoc of -1, the masked
     * assoc field becomes 0x01FFFFFF and no backward search runs.
     */
    fun addEntry(
        from: Int,
        fromA: Int,
        fromB: Int,
        toA: Int,
        toB: Int,
        assoc: Int = -1,
        isEmpty: Boolean,
        isVertical: Boolean,
        isLeaf: Boolean,
        prevOffsetIndex: Int = -1
    ) {
        var buf = packedNodes
        val newEntryIndex = entryCount

        // Ensure capacity
        entryCount += 3
        // entryCount already includes the three new words, so the arrays grow once they can't hold
        // them plus one spare. Both arrays grow together to max(double, needed): size 6 with
        // entryCount 6 becomes 12.
        if (buf.size <= entryCount) {
            val newSize = max(buf.size * 2, entryCount)
            buf = Arrays.copyOf(buf, newSize)
            packedNodes = buf
            secondaryBuffer = Arrays.copyOf(secondaryBuffer, newSize)
        }
        var adr = newEntryIndex
        // Masking fromB keeps a negative value's sign extension out of the high half: fromA 2 and
        // fromB -1 give 0x00000002FFFFFFFF.
        buf[adr++] = fromA.toLong() shl 32 or (fromB.toLong() and 0xFFFFFFFF)
        buf[adr++] = toA.toLong() shl 32 or (toB.toLong() and 0xFFFFFFFF)
        // A new entry always has bit 60 set and a distance field of 0.
        buf[adr] = (if (isLeaf) 1L shl 63 else 0L) or
                (if (isVertical) 1L shl 62 else 0L) or
                (if (isEmpty) 1L shl 61 else 0L) or
                (1L shl 60) or
                (min(0, 1023).toLong() shl 50) or // start offset index = 0
                ((assoc and 0x01FFFFFF).toLong() shl 25) or // assoc entry index
                (from and 0x01FFFFFF).toLong() // from junction

        if (assoc >= 0) {
            // The search starts at the previous entry or at prevOffsetIndex and steps back 3 words
            // at a time down to index 0.
            val groupIndex = if (prevOffsetIndex == -1) newEntryIndex - 3 else prevOffsetIndex
            var groupStart = groupIndex
            while (groupStart >= 0) {
                val af = buf[groupStart + 2]
                if ((af and 0x01FFFFFFL).toInt() == assoc and 0x01FFFFFF) {
                    // store the distance (in entries) from the matching group head to the new entry
                    val ofs = (newEntryIndex - groupStart) / 3
                    // The distance counts entries, not words: a new entry at 9 and a match at 3
                    // give 2. It is capped at 1023, the value propagateOffset reads as "scan up to
                    // entryCount".
                    buf[groupStart + 2] = af and PackedMasks.countClearMask or (min(
                        ofs,
                        1023
                    ).toLong() shl 50)
                    // Only the first match found from the starting point is updated.
                    break
                }
                groupStart -= 3
            }
        }
    }

    /**
     * Changes only the first entry whose from junction matches, setting bits 63 and 60 together or
     * clearing both while keeping every other bit. The loop bound keeps j + 2 inside the array.
     */
    fun setEntryFlag(junctionToFind: Int, newValue: Boolean) {
        val hd = junctionToFind and 0x01FFFFFF
        val entries = packedNodes
        val count = entryCount
        var j = 0
        while (j < entries.size - 2 && j < count) {
            val af = entries[j + 2]
            // as soon as we match the head junction, set or clear bits 63 and 60
            if ((af and 0x01FFFFFFL).toInt() == hd) {
                entries[j + 2] =
                    ((entries[j + 2] and 0x6FFFFFFFFFFFFFFFL) or (if (newValue) (1L shl 60) or (1L shl 63) else 0L))
                return
            }
            j += 3
        }
    }

    /**
     * prevOffsetIndex is a packed word laid out like word 2: the low 25 bits hold the junction to
     * match, bits 25 to 49 the scan start, and bits 50 to 59 the scan length in entries. Each
     * popped scan shifts the entries whose assoc field equals that junction. It also pushes a
     * further scan for each such entry with a nonzero distance, and the loop runs until the stack
     * is empty.
     */
    fun propagateOffset(deltaX: Int, deltaY: Int, prevOffsetIndex: Long) {
        val entries = packedNodes
        val offsetStack = secondaryBuffer
        offsetStack[0] = prevOffsetIndex
        var stackIndex = 1
        while (stackIndex > 0) {
            val stackEntry = offsetStack[--stackIndex]
            val hd = (stackEntry and 0x01FFFFFFL).toInt()
            val am =
                (stackEntry shr 25).toInt() and 0x01FFFFFF
            val gi = (stackEntry shr 50).toInt() and 0x3FF
            // For example, a start of 9 with gi 2 scans words 9 to 14, which is two entries.
            val gb = if (gi == 1023) {
                // no offset list has been found, use all remaining entries
                entryCount
            } else {
                am + gi * 3
            }
            if (am < 0) {
                break
            }
            // matches found, parse the associated entries slice (= group)
            var j = am
            while (j < entries.size - 2 && j < gb) {
                val af = entries[j + 2]
                if (((af shr 25).toInt() and 0x01FFFFFF) == hd) {
                    val xy = entries[j + 0]
                    val yz = entries[j + 1]
                    // deltaX goes to the high halves and deltaY to the low halves, and each sum
                    // wraps as an Int. Masking the low half keeps its sign extension from
                    // overwriting the high half.
                    entries[j + 0] = ((xy.toInt() + deltaY).toLong() and 0xFFFFFFFF) or
                            (((xy shr 32).toInt() + deltaX).toLong() shl 32)
                    entries[j + 1] = ((yz.toInt() + deltaY).toLong() and 0xFFFFFFFF) or
                            (((yz shr 32).toInt() + deltaX).toLong() shl 32)
                    // copy bit 63 into bit 60
                    entries[j + 2] = af or (((af shr 63) and 1L) shl 60)

                    // another offset group found, save on stack
                    val offsetCount = ((af shr 50).toInt() and 0x3FF)
                    if (offsetCount > 0) {
                        // The next scan starts just after this entry and takes its length from
                        // this entry's distance: an entry at 6 with distance 2 scans words 9 to
                        // 14.
                        offsetStack[stackIndex++] =
                            (af and PackedMasks.offsetClearMask) or ((j + 3 and 0x01FFFFFF).toLong() shl 25)
                    }
                }
                j += 3
            }
        }
    }

    /**
     * Passes fromA, fromB, toA and toB of the first entry whose from junction matches. If nothing
     * matches, the visitor is not called.
     */
    fun visitEntry(
        unitId: Int,
        visitor: QuadFunction
    ) {
        val hd = unitId and 0x01FFFFFF
        val buf = packedNodes
        val count = entryCount
        var j = 0
        while (j < buf.size - 2 && j < count) {
            val af = buf[j + 2]
            // as soon as we match the head junction, pass its coordinates to the visitor
            if (((af).toInt() and 0x01FFFFFF) == hd) {
                val xy = buf[j++]
                val yz = buf[j]
                visitor.apply((xy shr 32).toInt(), xy.toInt(), (yz shr 32).toInt(), yz.toInt())
                return
            }
            j += 3
        }
    }

    /**
     * entryCount counts words, not entries, so it stays a multiple of 3. secondaryBuffer grows
     * alongside packedNodes and serves as propagateOffset's scan stack.
     */
    lateinit var packedNodes: LongArray
    lateinit var secondaryBuffer: LongArray
    var entryCount = 0
}
