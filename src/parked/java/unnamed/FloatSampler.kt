/*
 * Single-method interface that yields a Float for a time in nanoseconds and a Density.
 */
package unnamed

fun interface FloatSampler {
    fun sample(
        timeNanos: Long,
        density: Density
    ): Float
}
