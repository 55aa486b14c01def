/*
 * Holds two immutable Long values, first and second, fixed at construction.
 */
package unnamed

class LongPair(
    val first: Long,
    val second: Long,
    @Suppress("UNUSED_PARAMETER") flags: Int,
)
