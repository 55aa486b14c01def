/*
 * A transition spec defined by a delay and a duration in milliseconds. Its nanosecond duration
 * ignores the values and velocity passed in, so a 100 ms delay and a 300 ms duration give
 * 400,000,000 ns.
 */
package unnamed

interface TimedTransitionSpec<V : VectorValue> : SelectableItem<V> {

    fun durationMillis(): Int

    fun delayMillis(): Int

    override fun durationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        val durationMillis = durationMillis()
        // Sum in milliseconds, converted to nanoseconds
        return (delayMillis() + durationMillis) * 1000000L
    }

}
