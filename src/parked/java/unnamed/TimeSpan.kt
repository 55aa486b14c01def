/*
 * Holds a duration in nanoseconds, with equality, hashing and ordering all based on that one
 * value.
 */
package unnamed

class TimeSpan(val nanos: Long) : Comparable<TimeSpan> {
    override fun compareTo(other: TimeSpan): Int = LongMath.compare(nanos, other.nanos)

    override fun equals(other: Any?): Boolean = other is TimeSpan && this.nanos == other.nanos

    override fun hashCode(): Int = nanos.hashCode()

    override fun toString(): String = LongMath.format(10, nanos)

    companion object
}
