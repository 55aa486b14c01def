/*
 * Animates a float from an initial value to a target value over a fixed duration, passing the
 * elapsed fraction through an easing curve. evaluateFrom gives the value at a play time. evaluate
 * estimates velocity by differencing evaluateFrom over the last 1,000,000 ns. toTimeUnits returns
 * the total delay plus duration.
 */
package unnamed

class FloatTweenSpec(
    private val durationSeconds: Int,
    private val easing: FloatMapper3
) : FloatMapper {

    private val durationNanos = durationSeconds*1000000L
    private val delayNanos = 0*1000000L

    override fun evaluateFrom(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTimeNanos = ((playTimeNanos - delayNanos).coerceAtLeast(0) .coerceAtMost(durationNanos))

        val rawFraction =
            if (durationSeconds == 0) 1f else clampedPlayTimeNanos / durationNanos.toFloat()

        val fraction = easing.apply(rawFraction)
        return (targetValue * fraction + (1 - fraction) * initialValue)
    }

    override fun evaluate(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTimeNanos = (playTimeNanos - delayNanos).coerceAtLeast(0) .coerceAtMost(durationNanos)
        if (clampedPlayTimeNanos == 0L) {
            return initialVelocity
        } else {
            val start = evaluateFrom(
                clampedPlayTimeNanos - 1_000_000,
                initialValue,
                targetValue,
                initialVelocity)
            val end = evaluateFrom(
                clampedPlayTimeNanos,
                initialValue,
                targetValue,
                initialVelocity)
            // A 1,000,000 ns step is one millisecond, so multiplying by 1000 gives change per
            // second. For example, values 0.40 and 0.41 give 10.
            return (end - start) * 1000f
        }
    }

    override fun toTimeUnits(initialValue: Float, targetValue: Float, initialVelocity: Float): Long = delayNanos + durationNanos

}
