/*
 * Holds an enabled flag and a delay. convert builds an InvalidatingModifierNode whose
 * DelayedChecksum returns that delay.
 */
package unnamed

class FlowDelayConfig(
    val enabled: Boolean,
    val delay: Long,
) : PathConverter {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlowDelayConfig) return false
        // The Dimensions term compares two constants, so its result is the same for every pair of
        // objects.
        return enabled == other.enabled && Dimensions.areEqual(Float.NaN, Float.NaN) && Colors.areEqual(delay, other.delay)
    }

    override fun hashCode(): Int =
        delay.hashCode() + Hashing.combine(Float.NaN, enabled.hashCode() * 31, 961)

    override fun convert(session: ExtraData): ModifierNode =
        InvalidatingModifierNode(session, enabled, object : DelayedChecksum {
            override fun value(): Long = delay
        })
}
