package unnamed

/**
 * Loggers come from LoggerFactory, so the name is the category they are configured under.
 */
fun createLogger(name: String): Logger = LoggerFactory.getLogger(name)

/**
 * 32, so a packed range holds start in the upper half and end in the lower half of a Long.
 */
internal const val BIT_SHIFT: Int = Int.SIZE_BITS

/**
 * Packs the start and end offsets of a range into a [Long].
 * The start offset is stored as the higher 32 bits, and the end offset in the lower.
 */
internal fun packRange(start: Int, end: Int): Long {
    // Negative offsets are rejected because start would sign-extend into the upper bits.
    if (start < 0 || end < 0) {
        throwIllegalArgument("start and end cannot be negative. [start: $start, end: $end]")
    }
    val startLong = start.toLong() shl BIT_SHIFT
    // The mask keeps end within the lower 32 bits, so it cannot overwrite start.
    val endLong = end.toLong() and 0xFFFFFFFF

    // For example, start 2 and end 5 pack to 0x0000000200000005.
    return startLong or endLong
}

/**
 * Coerces both offsets of the packed [range] into `0..max`, returning [range] itself when
 * nothing changes.
 *
 * @param max The maximum offset to constrain the range.
 */
internal fun coerceRange(max: Int, range: Long): Long {
    val oldStart = (range shr BIT_SHIFT).toInt()
    val oldStartInRange = oldStart.coerceAtLeast(0).coerceAtMost(max)
    val oldEnd = (range and 0xFFFFFFFF).toInt()
    val oldEndInRange = oldEnd.coerceAtLeast(0).coerceAtMost(max)

    // For example, with max 10, start 3 and end 12 repack as 3 and 10.
    if (oldStartInRange == oldStart && oldEndInRange == oldEnd) {
        return range
    } else {
        return packRange(oldStartInRange, oldEndInRange)
    }
}
