package unnamed

class MagnifierPositionCollector(
    val magnifierState: MagnifierState<PackedOffset, OffsetVector>,
    val scope: CoroutineScope2
) : SuspendConsumer<PackedOffset> {
    override suspend fun accept(value: PackedOffset) {
        // The 0x7fffffff7fffffff mask clears both sign bits, so a NaN pair matches whatever its
        // sign.
        val packed = value.packedValue
        with(magnifierState) {
            // Animate only when both values are specified (not the packed NaN pair)
            // and their lower 32 bits hold different floats; otherwise snap.
            if ((currentValue().packedValue and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L &&
                (packed and 0x7fffffff7fffffffL) != 0x7fc000007fc00000L &&
                Float.fromBits((currentValue().packedValue and 0xffffffffL).toInt()) !=
                Float.fromBits((packed and 0xffffffffL).toInt())
            ) {
                // The animation runs in its own coroutine on scope, so accept returns without
                // waiting for it.
                CoroutineBuilders.launch(scope, block = PositionAnimationBlock(this, packed, null))
            } else {
                snapTo(PackedOffset(packed))
            }
        }
    }
}
