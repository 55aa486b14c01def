package unnamed

/**
 * Shared constant values.
 */
object PackedFloatDefaults {

    /**
     * Pair of NaN values.
     */
    @JvmField
    val nanPair = FloatPair(Float.NaN, Float.NaN)

    @JvmField
    val memo = ValueConverter(ForwardConversion(), BackwardConversion(1))

    /**
     * (0.01, 0.01) packed into a long.
     */
    @JvmField
    val epsilonPacked: Long = 0.01f.toRawBits().toLong() shl 32 or (0.01f.toRawBits().toLong() and 0xFFFFFFFFL)

    /**
     * Wraps epsilonPacked, so both halves hold identical 0.01f bits. The 3 is passed to ValueSpec
     * unchanged.
     */
    @JvmField
    val epsilon: ValueSpec<PackedFloats> = ValueSpec(PackedFloats(epsilonPacked), 3)
}
