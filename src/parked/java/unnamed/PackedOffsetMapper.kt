/*
 * Splits a packed offset into x from the low 32 bits and y from the high 32 bits, converts each to
 * dp, and stores the results in the two states.
 */
package unnamed

class PackedOffsetMapper(
    val density: ScreenDensity,
    val xState: MutableValue<DpValue>,
    val yState: MutableValue<DpValue>
) : (PackedOffset) -> Unit {
    override fun invoke(offset: PackedOffset) {
        val x = density.toDp(offset.packedValue.toInt())
        xState.value = DpValue(x)
        val y = density.toDp(offset.packedValue.shr(32).toInt())
        yState.value = DpValue(y)
    }
}
