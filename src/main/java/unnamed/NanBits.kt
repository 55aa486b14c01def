package unnamed

object NanBits {
    const val ZERO_BITS = 0
    /**
     * This is 0x7fc00000, so NAN_BITS below is 0x7fc000007fc00000.
     */
    private const val NAN_INT = 0x7fc0 shl 16

    // Raw bits of Float.NaN placed in both halves of a Long.
    const val NAN_BITS = NAN_INT.toLong() shl 32 or (NAN_INT.toLong() and 0xFFFFFFFFL)
}
