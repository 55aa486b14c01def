/*
 * Holds shared constant instances: a NaN pair, a state factory, a packed 0.01f threshold, and a
 * state holder built from that threshold.
 */
package unnamed

object SharedDefaults {
    @JvmField
    val stateFactoryMarker = FloatPair(Float.NaN, Float.NaN)

    @JvmField
    val boxFactoryMarker = ComposeStateFactory(ConverterLambdas(5), InverseConverterLambdas(9))

    // Both packed halves hold 0.01f
    @JvmField
    val visibleThreshold = (0.01f.toRawBits().toLong() shl 32) or (0.01f.toRawBits().toLong() and 0xffffffffL)

    @JvmField
    val eventEmitter = StateHolder2(PackedOffset(visibleThreshold), 3)
}
