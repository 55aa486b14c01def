package unnamed

/**
 * An alternative implementation of a bit set that uses a long array
 * for sizes over 64.
 */
class PackedBitSet(
    val descriptor: SerialDescriptor,
    val readIfAbsent: ReadIfAbsentFunction
) {

    var lastWord: Long
    val words: LongArray

    companion object {

        val EMPTY = LongArray(0)
    }

    init {
        val elementsCount = descriptor.elementsCount

        // Bits beyond the element count are pre-set
        when {
            // Example: 100 elements gives 1 extra word, and -1L shl 100 shifts by 36, marking bits
            // 36 to 63 (elements 100 to 127) as present.
            elementsCount > 64 -> {
                lastWord = 0L
                words = LongArray(
                    size = (elementsCount - 1).ushr(6)
                )
                if (elementsCount.and(0x3F) != 0) {
                    words[words.lastIndex] = -1L shl elementsCount
                }
            }
            elementsCount != 64 -> {
                // Example: 10 elements sets bits 10 to 63. For 0 elements every bit is set.
                lastWord = -1L shl elementsCount
                words = EMPTY
            }
            else -> {
                // -1L shl 64 shifts by 0 and would set every bit, so exactly 64 needs its own
                // all-clear case.
                lastWord = 0L
                words = EMPTY
            }
        }
    }
}
